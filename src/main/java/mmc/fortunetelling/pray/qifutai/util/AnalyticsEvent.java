/*
 * String constants naming analytics events and their labels; each label begins with its event id.
 */
package mmc.fortunetelling.pray.qifutai.util;

/** Event ids and labels of the qifutai's counted actions. */
public class AnalyticsEvent {
    public static final String EVENT_ID = "qifu_qingshen";
    public static final String EVENT_LABEL = "qifu_qingshen_success";
    /**
     * Lower-case aliases holding the same strings as EVENT_ID and EVENT_LABEL.
     */
    public static final String eventId = EVENT_ID;
    public static final String eventLabel = EVENT_LABEL;
    public static final String MAKE_WISH_EVENT = "qifu_xuyuan";
    public static final String MAKE_WISH_LABEL = "qifu_xuyuan_success";
    public static final String SCORE_PAY_EVENT = "qifu_fude_pay";
    /**
     * Unlike the other labels, this one ends with an underscore.
     */
    public static final String SCORE_PAY_LABEL = "qifu_fude_pay_";
    public static final String LOGIN_EVENT_ID = "qifu_login";
    public static final String LOGIN_EVENT_LABEL = "qifu_login_reward";
}
