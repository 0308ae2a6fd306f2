/*
 * Text helpers for almanac display. One picks a label from two parallel string-array resources
 * using a row of HuangLiFactory.zhiriTable. The rest clean up or split strings that use "#" as a
 * separator: null or empty input gives "" from the replacing helpers and null from splitByHash.
 */
package com.velviria.almanac.util.res;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.almanac.base.R;

import config.AppConfig;

import oms.mmc.util.Drawable2;

public class AlmanacTextHelper implements Drawable2 {
    private static final String[] getStringArray(Context context, int id) {
        return context.getResources().getStringArray(id);
    }

    public static String getZhiriXingshenText(Context context, int year, int month) {
        // Both values are reduced mod 12, so they must be non-negative to index the table; for
        // example, year 2024 gives row 8 and month 14 is searched for as 2. The position of the
        // first match, or 0 when nothing matches, picks the entry from both arrays, and the two
        // entries are concatenated.
        month %= 12;
        year %= 12;
        int i = 0;
        int[] d = HuangLiFactory.zhiriTable[year];
        for (int k = 0; k < d.length; k++) {
            if (d[k] == month) {
                i = k;
                break;
            }
        }
        return getStringArray(context, R.array.almanac_zhirixingshen)[i] + getStringArray(context, R.array.almanac_zhirixingshen_dao)[i];
    }

    public static String formatSeparator(Context context, String target) {
        // When AppConfig.channel is 4, "#" becomes ", "; otherwise it becomes a single space. Null or
        // empty input gives "".
        String space = 4 == AppConfig.channel ? ", " : " ";
        target = TextUtils.isEmpty(target) ? "" : target;
        if (target.contains("#")) target = target.replaceAll("#", space);
        return target;
    }

    public static String replaceHashWithSpace(String target) {
        target = TextUtils.isEmpty(target) ? "" : target;
        if (target.contains("#")) target = target.replaceAll("#", " ");
        return target;
    }

    public static String replaceHashWithDoubleSpace(String target) {
        target = TextUtils.isEmpty(target) ? "" : target;
        if (target.contains("#")) target = target.replaceAll("#", "  ");
        return target;
    }

    public static String removeSpaces(String target) {
        // Drops both the "#" marks and any spaces already present, so "a # b" gives "ab".
        return replaceHashWithSpace(target).replaceAll(" ", "");
    }

    /**
     * @return 当没数据时, 返回 null
     */
    public static String[] splitByHash(String content) {
        String[] _message_array2 = null;
        // split drops trailing empty parts, so "a#b#" gives ["a", "b"] while "#a" keeps a leading
        // "".
        if (!TextUtils.isEmpty(content)) _message_array2 = content.split("#");
        return _message_array2;
    }

    /** The "#"-joined names of content, none when it is empty. */
    public static String[] spiltString(String content) {
        String[] parts = splitByHash(content);
        return parts == null ? new String[0] : parts;
    }
}
