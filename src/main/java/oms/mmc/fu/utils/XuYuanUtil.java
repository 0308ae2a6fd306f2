package oms.mmc.fu.utils;

/**
 * Text checks of the wish (xuyuan) screens.
 */
public class XuYuanUtil {
    /** True for null or empty text. */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** True when no wish is standing (no wish text), so a new wish may be made. */
    public static boolean checkXuYuan(String content) {
        return isEmpty(content);
    }
}
