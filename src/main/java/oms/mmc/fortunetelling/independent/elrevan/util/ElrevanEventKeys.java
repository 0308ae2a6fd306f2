/*
 * String constants used as event keys, grouped by screen. Some values are ASCII pinyin and others
 * are Chinese text. Several fields with similar names hold different strings, so use each field by
 * its own name rather than inferring it from a neighbour. Every field is public static and not
 * final, so any code can reassign one at run time, and all readers then see the new value.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

public class ElrevanEventKeys {
    /**
     * Most keys carry the V515 prefix. The moreDade and moreGalmerio keys here and the 更多_ keys
     * further down do not, so do not assume the prefix exists when matching keys.
     */
    public static String moreDashiClick = "V515_gengduo_dashi_click";
    /**
     * These three gengduo keys are separate strings from moreZhuanyeCesuanClickCount and
     * moreShiyeCesuanClickCount further down, so the ASCII and Chinese forms never equal each
     * other.
     */
    public static String moreZhuanyeCesuanClick = "V515_gengduo_zhuanyecesuan_click";
    public static String moreShiyeCesuanClick = "V515_gengduo_shiyecesuan_click";
    public static String moreMeiriYunchengClick = "V515_gengduo_meiriyuncheng_click";

    /**
     * purchaseRecordClick and purchaseRecordViewClick hold different values.
     */
    public static String purchaseRecordClick = "V515_goumaijilu_click";

    /** The daily fortune reminder row of the settings screen. */
    public static String ID_36 = "V515_shezhi_meiriyuncheng_click";
    /**
     * eventKeyM0 holds Chinese text with no V515 prefix, unlike ID_36 above it.
     */
    public static String eventKeyM0 = "设置-每日运程提醒";

    /**
     * myLoginClick and wodeDengluClick further down hold different strings.
     */
    public static String myLoginClick = "V515_wode_denglu_click";

    /** The rows of the "mine" page: orders, classroom, online readings. */
    public static String ID_30 = "V515_wode_dingdan_click";
    /**
     * Each _LABEL field is a Chinese string without the V515 prefix and sits beside the ID it
     * follows.
     */
    public static String ID_30_LABEL = "我的-订单";
    public static String ID_32 = "V515_wode_xuetang_click";
    public static String ID_32_LABEL = "我的-学堂";
    public static String ID_34 = "V515_wode_zaixian_click";
    public static String ID_34_LABEL = "我的-在线测算";

    /**
     * dataSyncError and dataSyncApiFailed further down are distinct strings.
     */
    public static String dataSyncError = "V515_data_sync_error";

    /**
     * These two differ from moreMyDadeClick and moreMyGalmerioClick further down, which hold
     * Chinese text.
     */
    public static String moreDadeClick = "more_dade_click";
    public static String moreGalmerioClick = "more_galmerio_click";

    //流年运势===============================================================================================================
    public static String liunianYunshiClickCount = "V515_2018流年运势_点击次数";
    public static String liunianYunshiFenxiClickCount = "V515_2018流年运势_分析_点击次数";

    //知天命
    public static String zhitianmingClickCount = "V515_知天命_点击次数";
    /**
     * zhitianmingJiankangZhuyiClick lacks the Count suffix of its neighbours, but its value
     * follows the same pattern.
     */
    public static String zhitianmingZishenClickCount = "V515_知天命_自身状况_点击次数";
    public static String zhitianmingHunyinClickCount = "V515_知天命_婚姻感情_点击次数";
    public static String zhitianmingFumuClickCount = "V515_知天命_父母关系_点击次数";
    public static String zhitianmingXiongdiClickCount = "V515_知天命_兄弟关系_点击次数";
    public static String zhitianmingCaiyunClickCount = "V515_知天命_财运状况_点击次数";
    public static String zhitianmingJiankangZhuyiClick = "V515_知天命_健康注意_点击次数";
    public static String zhitianmingJingshenClickCount = "V515_知天命_精神德行_点击次数";
    public static String zhitianmingZinvClickCount = "V515_知天命_子女状况_点击次数";
    public static String zhitianmingTianzhaiClickCount = "V515_知天命_田宅家境_点击次数";
    public static String zhitianmingShiyeClickCount = "V515_知天命_事业发展_点击次数";
    public static String zhitianmingRenjiClickCount = "V515_知天命_人际关系_点击次数";
    public static String zhitianmingQianyiClickCount = "V515_知天命_迁移发展_点击次数";
    public static String zhitianmingDashiClickCount = "V515_知天命_大师赠言_点击次数";

    /**
     * From here the fields alternate between Chinese-valued and ASCII-valued keys. Declaration
     * order has no effect on any value, and each field stands alone.
     */
    public static String mingpanTianpanClickCount = "V515_命盘_天盘_点击次数";
    public static String liunianClick = "V515_2018liunian_click";
    public static String mingpanMingliFenxiClickCount = "V515_命盘_命理分析_点击次数";
    public static String liunianFenxiClick = "V515_2018liunian_fenxi_click";
    public static String mingpanLiunianClickCount = "V515_命盘_流年盘_点击次数";
    public static String zhitianmingClick = "V515_zhitianming_click";
    public static String mingpanLiuyueClickCount = "V515_命盘_流月盘_点击次数";
    public static String zhitianmingZishengClick = "V515_zhitianming_zishengzhuangkuang_click";
    public static String mingpanLiuriClickCount = "V515_命盘_流日盘_点击次数";
    public static String zhitianmingHunyinClick = "V515_zhitianming_hunyinganqing_click";
    public static String liuyueFenxiClickCount = "V515_流月分析_点击次数";
    public static String zhitianmingFuwuClick = "V515_zhitianming_fuwuguanxi_click";
    public static String liuyueFenxiXiangpiClickCount = "V515_流月分析_详批_点击次数";
    public static String zhitianmingXiongdiClick = "V515_zhitianming_xiongdiguanxi_click";
    public static String liuyueFenxiXiangpiDinggouClickCount = "V515_流月分析_详批_订购_点击次数";
    public static String zhitianmingCaiyunClick = "V515_zhitianming_caiyun_click";
    public static String moreOrderClickCount = "V515_更多_我的订单_点击次数";
    public static String zhitianmingJiankanClick = "V515_zhitianming_jiankan_click";
    public static String moreElrevanXuetangClickCount = "V515_更多_紫微学堂_点击次数";
    public static String zhitianmingJingshengClick = "V515_zhitianming_jingsheng_click";
    public static String moreDashiQinsuanClickCount = "V515_更多_大师亲算_点击次数";
    public static String zhitianmingZinvClick = "V515_zhitianming_zinv_click";
    public static String moreZhuanyeCesuanClickCount = "V515_更多_专业测算_点击次数";
    public static String zhitianmingTianzhaiClick = "V515_zhitianming_tianzhai_click";
    public static String moreShiyeCesuanClickCount = "V515_更多_事业测算_点击次数";
    public static String zhitianmingShiyeClick = "V515_zhitianming_shiye_click";
    public static String moreMeiriYunchengSettingClickCount = "V515_更多_每日运程设置_点击次数";
    public static String zhitianmingRenjiClick = "V515_zhitianming_renji_click";
    public static String purchaseRecordViewClick = "V515_查看购买记录_点击";
    public static String zhitianmingQianyiClick = "V515_zhitianming_qianyi_click";
    public static String wodeDengluClick = "V515_我的_登录_点击";
    public static String zhitianmingDashiClick = "V515_zhitianming_dashi_click";
    public static String dataSyncApiFailed = "V515_数据同步接口失败";
    public static String mingpanTianpanClick = "V515_mingpan_tianpan_click";
    public static String moreMyDadeClick = "更多_我的大德_点击";
    public static String mingpanMinglifengxiClick = "V515_mingpan_minglifengxi_click";
    public static String moreMyGalmerioClick = "更多_我的明灯_点击";
    public static String mingpanLiunianClick = "V515_mingpan_liunian_click";
    public static String mingpanLiuyueClick = "V515_mingpan_liuyue_click";
    public static String mingpanLiuriClick = "V515_mingpan_liuri_click";

    //流月分析
    public static String liuyueClick = "V515_liuyue_click";
    public static String liuyueFenxiClick = "V515_liuyue_fenxi_click";
    public static String liuyueFenxiDinggouClick = "V515_liuyue_fenxi_dinggou_click";

    /**
     * gengduoDingdanClick and gengduoZiweixuetangClick are separate strings from
     * moreOrderClickCount and moreElrevanXuetangClickCount above.
     */
    public static String gengduoDingdanClick = "V515_gengduo_dingdan_click";
    public static String gengduoZiweixuetangClick = "V515_gengduo_ziweixuetang_click";

    //运程按钮
    public static String YUNCHENG_BUTTON_CLICK = "yuncheng_button_click";
    public static String YUNCHENG_BUTTON_CLICK_LABEL = "运程按钮点击";
}
