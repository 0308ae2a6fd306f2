/*
 * Holds the string constants for analytics event keys and for the readable labels that go with
 * them. They cover the chart view and the day, month and year fortune pages, including the payment
 * and analysis screens. The class has no methods and reads none of its own values. Changing a
 * value changes the text that every user of that field passes on, while renaming a field changes
 * only the source. Most key values are the field name in lowercase. Labels are Chinese texts made
 * of segments joined by underscores.
 */
package app.tracking;

/** 埋点用到的事件 key 与中文 label */
public class TrackingKeys {

    //    查看命盘的埋点
    public static String TIANPAN_PAGEID = "tianpan_pageid";//查看命盘页面id
    /**
     * Zoom flag key for the chart view; its label, LABEL_TIANPAN_IF_ZOOM, reads 是否缩放过 ("whether
     * zoomed"), a yes/no fact rather than a click.
     */
    public static String TIANPAN_IF_ZOOM = "tianpan_if_zoom";
    public static String TIANPAN_BACK = "tianpan_back";
    /**
     * The twelve keys from here through TIANPAN_DEVELOPMENT_PLACE cover the palace cells and match
     * the twelve palace labels further down. Some label field names do not match these key names:
     * there are WEALTH, VIRTUE and PROPERTY labels but no keys with those words, so a key and its
     * label cannot be paired by field name.
     */
    public static String TIANPAN_CONDITIONS_PLACE = "tianpan_conditions_place";
    public static String TIANPAN_MARRIAGE_PLACE = "tianpan_marriage_place";
    public static String TIANPAN_PARENTS_PLACE = "tianpan_parents_place";
    public static String TIANPAN_BROTHERHOOD_PLACE = "tianpan_brotherhood_place";
    public static String TIANPAN_FORTUNE_PLACE = "tianpan_fortune_place";
    public static String TIANPAN_HEALTH_PLACE = "tianpan_health_place";
    public static String TIANPAN_SPIRIT_PLACE = "tianpan_spirit_place";
    public static String TIANPAN_CHILDREN_PLACE = "tianpan_children_place";
    public static String TIANPAN_FAMILY_PLACE = "tianpan_family_place";
    public static String TIANPAN_CAREER_PLACE = "tianpan_career_place";
    public static String TIANPAN_INTERPERSONAL_PLACE = "tianpan_interpersonal_place";
    public static String TIANPAN_DEVELOPMENT_PLACE = "tianpan_development_place";
    /**
     * Entry points from the chart to its analysis and to the three flow pages; the labels
     * LABEL_TIANPAN_ANALYSIS, LABEL_TIANPAN_DAYFLOW, LABEL_TIANPAN_MONTHFLOW and
     * LABEL_TIANPAN_YEARFLOW carry their text.
     */
    public static String TIANPAN_ANALYSIS = "tianpan_analysis";
    public static String TIANPAN_DAYFLOW = "tianpan_dayflow";
    public static String TIANPAN_MONTHFLOW = "tianpan_monthflow";
    public static String TIANPAN_YEARFLOW = "tianpan_yearflow";

    //    流日运势的埋点
    public static String DAYFLOW_PAGEID = "dayflow_pageid";
    public static String DAYFLOW_REFERRER = "dayflow_referrer";
    public static String DAYFLOW_REFERRER_DAY = "dayflow_referrer_day";
    public static String DAYFLOW_IF_ZOOM = "dayflow_if_zoom";
    public static String DAYFLOW_IF_FULLSCREEN = "dayflow_if_fullscreen";
    public static String DAYFLOW_BACK = "dayflow_back";
    /**
     * There is no key named DAYFLOW_ANALYSIS to match LABEL_DAYFLOW_ANALYSIS further down, so
     * check usages before changing either this key or that label.
     */
    public static String DAYFLOW_ZIWEIYUNCHENG = "dayflow_ziweiyuncheng";
    /**
     * Previous-day and next-day navigation keys, labelled by LABEL_DAYFLOW_LAST_DAY and
     * LABEL_DAYFLOW_NEXT_DAY (上一天 and 下一天).
     */
    public static String DAYFLOW_LAST_DAY = "dayflow_last_day";
    public static String DAYFLOW_NEXT_DAY = "dayflow_next_day";

    //    流月运势埋点
    public static String MONTHFLOW_PAGEID = "monthflow_pageid";
    public static String MONTHFLOW_IF_ZOOM = "monthflow_if_zoom";
    public static String MONTHFLOW_SELECTED_MONTH = "monthflow_selected_month";
    public static String MONTHFLOW_IF_FULLSCREEN = "monthflow_if_fullscreen";
    /**
     * Keys with the MONTHFLOW_ANALYSIS_ prefix belong to the month analysis screen, not to the
     * month page itself; their labels carry the extra 流月分析 segment.
     */
    public static String MONTHFLOW_ANALYSIS_PAGEID = "monthflow_analysis_pageid";
    public static String MONTHFLOW_ANALYSIS_IF_BOTTOM = "monthflow_analysis_if_bottom";
    /**
     * Per its label (流月分析_滑动的次数, "number of slides"), this key stands for a count rather than a
     * single click; the IF_BOTTOM key above is labelled as whether the screen was scrolled to the
     * bottom.
     */
    public static String MONTHFLOW_ANALYSIS_SLIDE_TIMES = "monthflow_analysis_slide_times";
    /**
     * MONTHFLOW_PAY_DURATION is declared with the month page keys, although it shares the
     * MONTHFLOW_PAY_ prefix used by the payment screen group below.
     */
    public static String MONTHFLOW_PAY_DURATION = "monthflow_pay_duration";
    public static String MONTHFLOW_BACK = "monthflow_back";
    public static String MONTHFLOW_ANALYSIS = "monthflow_analysis";
    public static String MONTHFLOW_LAST_MONTH = "monthflow_last_month";
    public static String MONTHFLOW_NEXT_MONTH = "monthflow_next_month";
    public static String MONTHFLOW_ANALYSIS_BACK = "monthflow_analysis_back";
    public static String MONTHFLOW_ANALYSIS_YEARFLOW_ANALYSIS = "monthflow_analysis_yearflow_analysis";
    public static String MONTHFLOW_ANALYSIS_UNLOCK = "monthflow_analysis_unlock";

    //    流月运势--付费页面埋点
    public static String MONTHFLOW_PAY_BACK = "monthflow_pay_back";
    /**
     * These are the one-, three- and six-month purchase options. Their labels are
     * LABEL_MONTHFLOW_PAY_ONE_MONTH, _THREE_MONTHS and _SIX_MONTHS, whose field names drop the
     * repeated MONTHFLOW_PAY segment.
     */
    public static String MONTHFLOW_PAY_ONE_MONTHFLOW_PAY = "monthflow_pay_one_monthflow_pay";
    public static String MONTHFLOW_PAY_THREE_MONTHFLOW_PAY = "monthflow_pay_three_monthflow_pay";
    public static String MONTHFLOW_PAY_SIX_MONTHFLOW_PAY = "monthflow_pay_six_monthflow_pay";
    /**
     * The final pay action, separate from choosing a duration option above; it is labelled by
     * LABEL_MONTHFLOW_PAY_PAY (支付).
     */
    public static String MONTHFLOW_PAY_PAY = "monthflow_pay_pay";

    //    流年运势的埋点
    public static String YEARFLOW_PAGEID = "yearflow_pageid";
    public static String YEARFLOW_IF_ZOOM = "yearflow_if_zoom";
    public static String YEARFLOW_SELECTED_YEAR = "yearflow_selected_year";
    public static String YEARFLOW_IF_FULLSCREEN = "yearflow_if_fullscreen";
    public static String YEARFLOW_BACK = "yearflow_back";
    public static String YEARFLOW_ANALYSIS = "yearflow_analysis";
    /**
     * Detailed-reading entries for this year and next year on the year page; their labels read
     * 今年运程详批 and 明年运程详批.
     */
    public static String YEARFLOW_THIS_YEARFLOW_ANALYSIS = "yearflow_this_yearflow_analysis";
    public static String YEARFLOW_NEXT_YEARFLOW_ANALYSIS = "yearflow_next_yearflow_analysis";
    public static String YEARFLOW_LAST_YEAR = "yearflow_last_year";
    public static String YEARFLOW_NEXT_YEAR = "yearflow_next_year";

    //    流年运势--付费页面埋点
    public static String YEARFLOW_PAY_PAGEID = "yearflow_pay_pageId";
    public static String YEARFLOW_PAY_DURATION = "yearflow_pay_duration";
    public static String YEARFLOW_PAY_BACK = "yearflow_pay_back";
    public static String YEARFLOW_PAY_THIS_YEARFLOW_PAY = "yearflow_pay_this_yearflow_pay";
    public static String YEARFLOW_PAY_PAY = "yearflow_pay_pay";

    //    流年分析的埋点
    public static String YEARFLOW_ANALYSIS_PAGEID = "yearflow_analysis_pageid";
    public static String YEARFLOW_ANALYSIS_IF_BOTTOM = "yearflow_analysis_if_bottom";
    public static String YEARFLOW_ANALYSIS_BACK = "yearflow_analysis_back";
    /**
     * The eight section keys, from overall luck through interpersonal luck, are the sections of
     * the year analysis screen. The bottom-link keys below follow the order in which they are
     * declared here.
     */
    public static String YEARFLOW_ANALYSIS_OVERALL_LUCK = "yearflow_analysis_overall_luck";
    public static String YEARFLOW_ANALYSIS_LOVE_LUCK = "yearflow_analysis_love_luck";
    public static String YEARFLOW_ANALYSIS_CAREER_LUCK = "yearflow_analysis_career_luck";
    public static String YEARFLOW_ANALYSIS_FORTUNE_LUCK = "yearflow_analysis_fortune_luck";
    public static String YEARFLOW_ANALYSIS_NOBLE_LUCK = "yearflow_analysis_noble_luck";
    public static String YEARFLOW_ANALYSIS_FAMILY_LUCK = "yearflow_analysis_family_luck";
    public static String YEARFLOW_ANALYSIS_HEALTH_LUCK = "yearflow_analysis_health_luck";
    public static String YEARFLOW_ANALYSIS_INTERPERSONAL_LUCK = "yearflow_analysis_interpersonal_luck";
    public static String YEARFLOW_ANALYSIS_MONTHFLOW = "yearflow_analysis_monthflow";
    /**
     * Each X_BOTTOM_Y key names the section being read (X) and a neighbouring section (Y) in the
     * declaration order above. Overall links only to love, interpersonal only to health, and each
     * other section to one or both neighbours. For example, FAMILY_BOTTOM_NOBLE and
     * FAMILY_BOTTOM_HEALTH are the two links for family.
     */
    public static String YEARFLOW_ANALYSIS_OVERALL_BOTTOM_LOVE = "yearflow_analysis_overall_bottom_love";
    public static String YEARFLOW_ANALYSIS_LOVE_BOTTOM_OVERALL = "yearflow_analysis_love_bottom_overall";
    public static String YEARFLOW_ANALYSIS_CAREER_BOTTOM_LOVE = "yearflow_analysis_career_bottom_love";
    public static String YEARFLOW_ANALYSIS_CAREER_BOTTOM_FORTUNE = "yearflow_analysis_career_bottom_fortune";
    public static String YEARFLOW_ANALYSIS_FORTUNE_BOTTOM_CAREER = "yearflow_analysis_fortune_bottom_career";
    public static String YEARFLOW_ANALYSIS_FORTUNE_BOTTOM_NOBLE = "yearflow_analysis_fortune_bottom_noble";
    public static String YEARFLOW_ANALYSIS_NOBLE_BOTTOM_FORTUNE = "yearflow_analysis_noble_bottom_fortune";
    public static String YEARFLOW_ANALYSIS_NOBLE_BOTTOM_FAMILY = "yearflow_analysis_noble_bottom_family";
    public static String YEARFLOW_ANALYSIS_FAMILY_BOTTOM_NOBLE = "yearflow_analysis_family_bottom_noble";
    public static String YEARFLOW_ANALYSIS_FAMILY_BOTTOM_HEALTH = "yearflow_analysis_family_bottom_health";
    public static String YEARFLOW_ANALYSIS_HEALTH_BOTTOM_FAMILY = "yearflow_analysis_health_bottom_family";
    public static String YEARFLOW_ANALYSIS_HEALTH_BOTTOM_INTERPERSONAL = "yearflow_analysis_health_bottom_interpersonal";
    public static String YEARFLOW_ANALYSIS_INTERPERSONAL_BOTTOM_HEALTH = "yearflow_analysis_interpersonal_bottom_health";

    //    查看命盘的 label
    public static String LABEL_TIANPAN_BACK = "查看命盘_返回";
    public static String LABEL_TIANPAN_YEARFLOW = "查看命盘_流年运势";
    public static String LABEL_TIANPAN_MONTHFLOW = "查看命盘_流月运势";
    public static String LABEL_TIANPAN_DAYFLOW = "查看命盘_流日运势";
    public static String LABEL_TIANPAN_IF_ZOOM = "查看命盘_是否缩放过";
    /**
     * The twelve palace labels; each text ends in 宫, which can be matched against the palace keys
     * above where field names differ.
     */
    public static String LABEL_TIANPAN_SPIRIT_PLACE = "查看命盘_身命宫";
    public static String LABEL_TIANPAN_MARRIAGE_PLACE = "查看命盘_夫妻宫";
    public static String LABEL_TIANPAN_PARENTS_PLACE = "查看命盘_父母宫";
    public static String LABEL_TIANPAN_BROTHERHOOD_PLACE = "查看命盘_兄弟宫";
    public static String LABEL_TIANPAN_WEALTH_PLACE = "查看命盘_财帛宫";
    public static String LABEL_TIANPAN_HEALTH_PLACE = "查看命盘_疾厄宫";
    public static String LABEL_TIANPAN_VIRTUE_PLACE = "查看命盘_福德宫";
    public static String LABEL_TIANPAN_CHILDREN_PLACE = "查看命盘_子女宫";
    public static String LABEL_TIANPAN_PROPERTY_PLACE = "查看命盘_田宅宫";
    public static String LABEL_TIANPAN_CAREER_PLACE = "查看命盘_事业宫";
    public static String LABEL_TIANPAN_INTERPERSONAL_PLACE = "查看命盘_交友宫";
    public static String LABEL_TIANPAN_DEVELOPMENT_PLACE = "查看命盘_迁移宫";
    public static String LABEL_TIANPAN_ANALYSIS = "查看命盘_命盘分析";

    //    流日运势的 label
    public static String LABEL_DAYFLOW_BACK = "流日运势_返回";
    public static String LABEL_DAYFLOW_LAST_DAY = "流日运势_上一天";
    public static String LABEL_DAYFLOW_NEXT_DAY = "流日运势_下一天";
    public static String LABEL_DAYFLOW_ANALYSIS = "流日运势_流日分析";

    //    流月运势的 label
    public static String LABEL_MONTHFLOW_ANALYSIS_SLIDE_TIMES = "流月运势_流月分析_滑动的次数";
    public static String LABEL_MONTHFLOW_ANALYSIS_IF_BOTTOM = "流月运势_流月分析_是否滑动到底部";
    public static String LABEL_MONTHFLOW_BACK = "流月运势_返回";
    public static String LABEL_MONTHFLOW_ANALYSIS = "流月运势_流月分析";
    public static String LABEL_MONTHFLOW_LAST_MONTH = "流月运势_上一月";
    public static String LABEL_MONTHFLOW_NEXT_MONTH = "流月运势_下一月";
    public static String LABEL_MONTHFLOW_ANALYSIS_BACK = "流月运势_流月分析_返回";
    /**
     * The label text reads 解锁本月运程内容 ("unlock this month's content"), which is fuller than the
     * UNLOCK key name.
     */
    public static String LABEL_MONTHFLOW_ANALYSIS_UNLOCK = "流月运势_流月分析_解锁本月运程内容";
    public static String LABEL_MONTHFLOW_ANALYSIS_YEARFLOW_ANALYSIS = "流月运势_流月分析_流年分析";
    public static String LABEL_MONTHFLOW_PAY_ONE_MONTH = "流月运势_付费_1个月流月运程付费点";//1个月的支付按钮
    public static String LABEL_MONTHFLOW_PAY_THREE_MONTHS = "流月运势_付费_3个月流月运程付费点";//3个月的支付按钮
    public static String LABEL_MONTHFLOW_PAY_SIX_MONTHS = "流月运势_付费_6个月流月运程付费点";//6个月的支付按钮
    public static String LABEL_MONTHFLOW_PAY_BACK = "流月运势_付费_返回";
    public static String LABEL_MONTHFLOW_PAY_PAY = "流月运势_付费_支付";

    //    流年运势的 label
    public static String LABEL_YEARFLOW_PAGEID = "流年运势_页面ID";
    public static String LABEL_YEARFLOW_IF_FULLSCREEN = "流年运势_是否进入过全屏";
    public static String LABEL_YEARFLOW_BACK = "流年运势_返回";
    public static String LABEL_YEARFLOW_ANALYSIS = "流年运势_流年分析";
    public static String LABEL_YEARFLOW_THIS_YEARFLOW_ANALYSIS = "流年运势_今年运程详批";
    public static String LABEL_YEARFLOW_NEXT_YEARFLOW_ANALYSIS = "流年运势_ 明年运程详批";
    public static String LABEL_YEARFLOW_LAST_YEAR = "流年运势_ 上一年";
    public static String LABEL_YEARFLOW_NEXT_YEAR = "流年运势_ 下一年";
    /**
     * No key in the year payment group is named LAST_YEARFLOW_PAY; only THIS_YEARFLOW_PAY has a
     * matching key.
     */
    public static String LABEL_YEARFLOW_PAY_LAST_YEARFLOW_PAY = "流年运势_付费_去年运程详批";
    public static String LABEL_YEARFLOW_PAY_THIS_YEARFLOW_PAY = "流年运势_付费_ 今年运程详批";
    public static String LABEL_YEARFLOW_PAY_BACK = "流年运势_付费_返回";
    public static String LABEL_YEARFLOW_PAY_PAY = "流年运势_付费_支付";

    //    流年分析的 label
    public static String LABEL_YEARFLOW_ANALYSIS_PAGEID = "流年运势_流年分析_页面ID";
    public static String LABEL_YEARFLOW_ANALYSIS_BACK = "流年运势_流年分析_返回";
    public static String LABEL_YEARFLOW_ANALYSIS_OVERALL_LUCK = "流年运势_流年分析_总体运势";
    public static String LABEL_YEARFLOW_ANALYSIS_LOVE_LUCK = "流年运势_流年分析_爱情运";
    public static String LABEL_YEARFLOW_ANALYSIS_CAREER_LUCK = "流年运势_流年分析_事业运";
    public static String LABEL_YEARFLOW_ANALYSIS_FORTUNE_LUCK = "流年运势_流年分析_财运";
    public static String LABEL_YEARFLOW_ANALYSIS_NOBLE_LUCK = "流年运势_流年分析_贵人运";
    public static String LABEL_YEARFLOW_ANALYSIS_FAMILY_LUCK = "流年运势_流年分析_家庭运";
    public static String LABEL_YEARFLOW_ANALYSIS_HEALTH_LUCK = "流年运势_流年分析_健康运";
    public static String LABEL_YEARFLOW_ANALYSIS_INTERPERSONAL_LUCK = "流年运势_流年分析_人际";
    public static String LABEL_YEARFLOW_ANALYSIS_MONTHFLOW = "流年运势_流年分析_流月运势";
    /**
     * Bottom-link labels spell X_底部_Y with the same section pairs as the X_BOTTOM_Y keys; for
     * example, 家庭运_底部_健康运 goes with YEARFLOW_ANALYSIS_FAMILY_BOTTOM_HEALTH.
     */
    public static String LABEL_YEARFLOW_ANALYSIS_OVERALL_BOTTOM_LOVE = "流年运势_流年分析_总体运势_底部_爱情运";
    public static String LABEL_YEARFLOW_ANALYSIS_LOVE_BOTTOM_OVERALL = "流年运势_流年分析_爱情运_底部_总体运势";
    public static String LABEL_YEARFLOW_ANALYSIS_CAREER_BOTTOM_LOVE = "流年运势_流年分析_事业运_底部_爱情运";
    public static String LABEL_YEARFLOW_ANALYSIS_CAREER_BOTTOM_FORTUNE = "流年运势_流年分析_事业运_底部_财运";
    public static String LABEL_YEARFLOW_ANALYSIS_FORTUNE_BOTTOM_CAREER = "流年运势_流年分析_财运_底部_事业运";
    public static String LABEL_YEARFLOW_ANALYSIS_FORTUNE_BOTTOM_NOBLE = "流年运势_流年分析_财运_底部_贵人运";
    public static String LABEL_YEARFLOW_ANALYSIS_NOBLE_BOTTOM_FORTUNE = "流年运势_流年分析_贵人运_底部_财运";
    public static String LABEL_YEARFLOW_ANALYSIS_NOBLE_BOTTOM_FAMILY = "流年运势_流年分析_贵人运_底部_家庭运";
    public static String LABEL_YEARFLOW_ANALYSIS_FAMILY_BOTTOM_NOBLE = "流年运势_流年分析_家庭运_底部_贵人运";
    public static String LABEL_YEARFLOW_ANALYSIS_FAMILY_BOTTOM_HEALTH = "流年运势_流年分析_家庭运_底部_健康运";
    public static String LABEL_YEARFLOW_ANALYSIS_HEALTH_BOTTOM_FAMILY = "流年运势_流年分析_健康运_底部_家庭运";
    public static String LABEL_YEARFLOW_ANALYSIS_HEALTH_BOTTOM_INTERPERSONAL = "流年运势_流年分析_健康运_底部_人际";
    public static String LABEL_YEARFLOW_ANALYSIS_INTERPERSONAL_BOTTOM_HEALTH = "流年运势_流年分析_人际_底部_健康运";

    //    流月运势 / 流日运势页面的埋点
    public static String BACK_CLICK = "back_click";
    public static String BACK_CLICK_LABEL = "back_click_label";
    /**
     * LABEL_K0, LABEL_L0, LABEL_M0 and LABEL_P1 each hold their own field name in lowercase.
     */
    public static String LABEL_K0 = "label_k0";
    public static String LABEL_L0 = "label_l0";
    public static String LABEL_M0 = "label_m0";
    public static String LABEL_P1 = "label_p1";
    public static String LIUYUE_SHOW = "liuyue_show";
    public static String NEXT_MONTH_CLICK = "next_month_click";
    public static String NEXT_MONTH_CLICK_LABEL = "next_month_click_label";
    public static String PAGE_OPEN = "page_open";
    public static String PAN_SCALE = "pan_scale";
    public static String PREV_MONTH_CLICK = "prev_month_click";
    public static String PREV_MONTH_CLICK_LABEL = "prev_month_click_label";
    public static String TOP_BAR_HIDE = "top_bar_hide";
    public static String YUNCHENG_DETAIL = "yuncheng_detail";
    public static String YUNCHENG_DETAIL_LABEL = "yuncheng_detail_label";

    //    流年运势支付弹窗的埋点 label
    public static String LABEL_J1 = "label_j1";
    public static String LABEL_K1 = "label_k1";
    public static String LABEL_L1 = "label_l1";
    public static String LABEL_M1 = "label_m1";
}
