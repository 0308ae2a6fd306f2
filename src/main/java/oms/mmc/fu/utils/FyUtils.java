/*
 * Sends the lingfu home's usage events through MobclickAgent, one event id per method. Some events
 * add a label: the tag entered, the box index as text, or the charm type and id joined by an
 * underscore.
 */
package oms.mmc.fu.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** The lingfu home's usage events. */
public class FyUtils {
    public static void onMenuClick(Context context) {
        MobclickAgent.onEvent(context, "UFE_dade_menu");
    }

    public static void onEnterTagOne(Context context) {
        MobclickAgent.onEvent(context, "UFE_dade_enter", "tag1");
    }

    public static void onEnterTagTwo(Context context) {
        MobclickAgent.onEvent(context, "UFE_dade_enter", "tag2");
    }

    /**
     * For type 2 and id 5 the event label is "2_5".
     */
    public static void onFuClick(Context context, int type, int id) {
        MobclickAgent.onEvent(context, "UFE_dade_fu", type + "_" + id);
    }

    public static void onLabelSubmitted(Context context) {
        MobclickAgent.onEvent(context, "UFE_dade_label");
    }

    public static void onSwitchBox(Context context, int position) {
        MobclickAgent.onEvent(context, "UFE_dade_box", String.valueOf(position));
    }
}
