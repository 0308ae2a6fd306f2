/*
 * Static tables of Android resource ids, each indexed by position. The four daxian arrays each
 * hold 18 entries with suffixes 00 to 17, so one index picks a matching name, work, effect and
 * introduce text. The arrays are public, static and not final, so any caller can reassign or
 * change them.
 */
package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;

import com.velviria.almanac.qifu.R;

public class QifuResources {
    /**
     * Three entries, paired by index with guideTexts; both skip suffix 3, so their lengths stay
     * equal.
     */
    public static Integer[] guideImages = new Integer[]{
            R.drawable.lingji_qifutai_first_guide1,
            R.drawable.lingji_qifutai_first_guide2,
            R.drawable.lingji_qifutai_first_guide4
    };

    public static Integer[] guideTexts = new Integer[]{
            R.string.qifu_guide_text1,
            R.string.qifu_guide_text2,
            R.string.qifu_guide_text4
    };

    /**
     * Index 0 is the checked icon and index 1 the unchecked one.
     */
    public static Integer[] checkIcons = new Integer[]{
            R.drawable.lingji_qifutai_guide_check_true,
            R.drawable.lingji_qifutai_guide_check_false
    };

    /**
     * 13 entries whose suffixes step by 7 from 0 to 77 and then end at 81, so index i means day
     * 7*i except index 12, which is 81 and not 84.
     */
    public static Integer[] xuyuanDays = {
            R.string.qifu_xuyuan_day0,
            R.string.qifu_xuyuan_day7,
            R.string.qifu_xuyuan_day14,
            R.string.qifu_xuyuan_day21,
            R.string.qifu_xuyuan_day28,
            R.string.qifu_xuyuan_day35,
            R.string.qifu_xuyuan_day42,
            R.string.qifu_xuyuan_day49,
            R.string.qifu_xuyuan_day56,
            R.string.qifu_xuyuan_day63,
            R.string.qifu_xuyuan_day70,
            R.string.qifu_xuyuan_day77,
            R.string.qifu_xuyuan_day81
    };

    /**
     * Four entries; only index 1 uses light_content_02, and the others repeat light_content_01.
     */
    public static Integer[] lightContents = {
            R.string.light_content_01,
            R.string.light_content_02,
            R.string.light_content_01,
            R.string.light_content_01,
    };

    /**
     * 18 names, the same length as daxianWorks, daxianEffects and daxianIntroduces, which keeps
     * shared indexes in range.
     */
    public static Integer[] daxianNames = {
            R.string.qifu_daxian_name_00,
            R.string.qifu_daxian_name_01,
            R.string.qifu_daxian_name_02,
            R.string.qifu_daxian_name_03,
            R.string.qifu_daxian_name_04,
            R.string.qifu_daxian_name_05,
            R.string.qifu_daxian_name_06,
            R.string.qifu_daxian_name_07,
            R.string.qifu_daxian_name_08,
            R.string.qifu_daxian_name_09,
            R.string.qifu_daxian_name_10,
            R.string.qifu_daxian_name_11,
            R.string.qifu_daxian_name_12,
            R.string.qifu_daxian_name_13,
            R.string.qifu_daxian_name_14,
            R.string.qifu_daxian_name_15,
            R.string.qifu_daxian_name_16,
            R.string.qifu_daxian_name_17,
    };

    /**
     * Must keep the same order and length as daxianNames.
     */
    public static Integer[] daxianWorks = {
            R.string.qifu_daxian_work_00,
            R.string.qifu_daxian_work_01,
            R.string.qifu_daxian_work_02,
            R.string.qifu_daxian_work_03,
            R.string.qifu_daxian_work_04,
            R.string.qifu_daxian_work_05,
            R.string.qifu_daxian_work_06,
            R.string.qifu_daxian_work_07,
            R.string.qifu_daxian_work_08,
            R.string.qifu_daxian_work_09,
            R.string.qifu_daxian_work_10,
            R.string.qifu_daxian_work_11,
            R.string.qifu_daxian_work_12,
            R.string.qifu_daxian_work_13,
            R.string.qifu_daxian_work_14,
            R.string.qifu_daxian_work_15,
            R.string.qifu_daxian_work_16,
            R.string.qifu_daxian_work_17,
    };

    /**
     * Must keep the same order and length as daxianNames.
     */
    public static Integer[] daxianEffects = {
            R.string.qifu_daxian_effect_00,
            R.string.qifu_daxian_effect_01,
            R.string.qifu_daxian_effect_02,
            R.string.qifu_daxian_effect_03,
            R.string.qifu_daxian_effect_04,
            R.string.qifu_daxian_effect_05,
            R.string.qifu_daxian_effect_06,
            R.string.qifu_daxian_effect_07,
            R.string.qifu_daxian_effect_08,
            R.string.qifu_daxian_effect_09,
            R.string.qifu_daxian_effect_10,
            R.string.qifu_daxian_effect_11,
            R.string.qifu_daxian_effect_12,
            R.string.qifu_daxian_effect_13,
            R.string.qifu_daxian_effect_14,
            R.string.qifu_daxian_effect_15,
            R.string.qifu_daxian_effect_16,
            R.string.qifu_daxian_effect_17,
    };

    /**
     * Must keep the same order and length as daxianNames.
     */
    public static Integer[] daxianIntroduces = {
            R.string.qifu_daxian_introduce_00,
            R.string.qifu_daxian_introduce_01,
            R.string.qifu_daxian_introduce_02,
            R.string.qifu_daxian_introduce_03,
            R.string.qifu_daxian_introduce_04,
            R.string.qifu_daxian_introduce_05,
            R.string.qifu_daxian_introduce_06,
            R.string.qifu_daxian_introduce_07,
            R.string.qifu_daxian_introduce_08,
            R.string.qifu_daxian_introduce_09,
            R.string.qifu_daxian_introduce_10,
            R.string.qifu_daxian_introduce_11,
            R.string.qifu_daxian_introduce_12,
            R.string.qifu_daxian_introduce_13,
            R.string.qifu_daxian_introduce_14,
            R.string.qifu_daxian_introduce_15,
            R.string.qifu_daxian_introduce_16,
            R.string.qifu_daxian_introduce_17
    };

    /**
     * Ignores both context and type and returns the same drawable for every call.
     */
    public static int getQifuIcon(Context context, int type) {
        return R.drawable.qifu_qingxian;
    }
}
