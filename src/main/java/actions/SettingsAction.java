package actions;

import push.PushManager;
import version.SettingVersionHelper;

/**
 * The settings route ("alc_key_settings"): turns push messages on and off.
 */
public class SettingsAction implements SettingVersionHelper {
    @Override
    public void enablePush() {
        PushManager.getInstance().setEnabled(true);
    }

    @Override
    public void disablePush() {
        PushManager.getInstance().setEnabled(false);
    }
}
