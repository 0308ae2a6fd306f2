package version;

/**
 * The settings screen's switch for push messages.
 */
public interface SettingVersionHelper {
    void enablePush();

    void disablePush();
}
