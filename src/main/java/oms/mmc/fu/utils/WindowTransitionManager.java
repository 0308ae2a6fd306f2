package oms.mmc.fu.utils;

import android.content.Context;

/** The lingfu home's stored flags: the menu's red point, once-only pop-ups and the label upload. */
public class WindowTransitionManager {
    private static final String KEY_RED_POINT = "fy_my_dalroza_redpoint";
    private static final String KEY_FIRST_SHOW = "fy_first_show_";
    private static final String KEY_UPLOAD_LABEL = "fy_need_upload_label";

    /** True while a user label is waiting to go to the service. */
    public static boolean needUploadUserLabel(Context context) {
        return (Boolean) SpUtils.get(context, KEY_UPLOAD_LABEL, false);
    }

    public static void setNeedUploadUserLabel(Context context, boolean need) {
        SpUtils.put(context, KEY_UPLOAD_LABEL, need);
    }

    /** Shown until the menu is first opened. */
    public static boolean isShowRedPoint(Context context) {
        return (Boolean) SpUtils.get(context, KEY_RED_POINT, true);
    }

    public static void setShowRedPoint(Context context, boolean show) {
        SpUtils.put(context, KEY_RED_POINT, show);
    }

    /**
     * The user's details from the label page: name, birth date and hour (month zero-based) and
     * the page's two other values, kept for the next label.
     */
    public static void saveUserInfo(Context context, String name, String year, String month, String day,
                                    String hour, String sex, String addr) {
        String[] keys = {"name", "year", "month", "day", "hour", "sex", "addr"};
        String[] values = {name, year, month, day, hour, sex, addr};
        for (int i = 0; i < keys.length; i++) {
            SpUtils.put(context, "fy_user_info_" + keys[i], values[i] != null ? values[i] : "");
        }
    }

    public static boolean isFirstShow(Context context, String key) {
        return (Boolean) SpUtils.get(context, KEY_FIRST_SHOW + key, true);
    }

    public static void setFirstShow(Context context, String key, boolean first) {
        SpUtils.put(context, KEY_FIRST_SHOW + key, first);
    }
}
