/*
 * Static entry points that forward setting changes to the ServiceLocator singleton. Each setMode
 * call only triggers onSettingChanged, and each resetMode call only triggers onSettingReset. The
 * passed arguments are neither read nor kept in this class, so any resulting state lives behind
 * ServiceLocator.
 */
package app.mode;

import config.AspectRatioHelper;
import service.ServiceLocator;

public class AlmanacSettings {

    public static void setModeA(final int a) {
        ServiceLocator.getInstance().onSettingChanged();
    }
    public static void setModeB(final AspectRatioHelper b) {
        ServiceLocator.getInstance().onSettingChanged();
    }
    public static void setModeC(final int c) {
        ServiceLocator.getInstance().onSettingChanged();
    }
    public static void setModeD(final int d) {
        ServiceLocator.getInstance().onSettingChanged();
    }

    public static void resetModeA() {
        ServiceLocator.getInstance().onSettingReset();
    }
    public static void resetModeB() {
        ServiceLocator.getInstance().onSettingReset();
    }
    public static void resetModeC() {
        ServiceLocator.getInstance().onSettingReset();
    }
    public static void resetModeD(final int index) {
        ServiceLocator.getInstance().onSettingReset();
    }

}
