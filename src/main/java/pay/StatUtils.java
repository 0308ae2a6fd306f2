/*
 * Sends analytics events, trimming labels that contain a full-width colon to the text after it.
 */
package pay;

import android.content.Context;

import analytics.ChannelHelper;

import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;

import oms.mmc.util.DebugConfig;

/**
 * 统计工具类
 */
public class StatUtils {
    public static void logStat(Context context, String stat) {
        // Keeps only the segment after the first full-width colon, so "Home：click" becomes
        // "click"; with two colons only the middle segment is kept.
        if(stat.contains("：")) {
            stat = stat.split("：")[1];
        }
        DebugConfig.log("日志","统计:" + stat);

        ChannelHelper.onEvent(context, stat);
    }
    public static void logStatWithPrefix(Context context, String stat, String prefix) {
        // Null or empty labels are dropped before any logging.
        if(stat == null || stat.isEmpty()) {
            return;
        }
        if(stat.contains("：")) {
            stat = stat.split("：")[1];
        }
        DebugConfig.log("日志","统计:" + stat);

        ChannelHelper.onEventWithValue(context, stat, prefix);
    }

    public static void reportEvent(String category, String action){
        StatisticsUtil.onEvent(category, action);
    }
}
