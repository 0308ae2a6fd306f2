/*
 * Enumerates app modules as constants carrying a numeric id, a lowercase moduleName key and an
 * optional Chinese display pageName. Every moduleName here is distinct, while many entries share
 * id 0, so moduleName rather than id tells entries apart.
 */
package com.velviria.almanac.base.enum_

/**
 * id is a var, and each enum entry is a single instance, so assigning it changes the value seen
 * everywhere for the rest of the process; pageName is null for any entry that omits it.
 */
enum class Module(var id: Int = 0, val moduleName: String? = null, val pageName: String? = null) {
    ZeRi(4, "zeri"),
    LuoPan(5, "luopan"),
    FeiXing(10, "feixing"),
    Festival(35, "festival"),
    Pictures(36, "pictures"),
    AuspiciousTime(37, "zeshi"),
    XingYao(38, "xingyao"),
    XiongSha(39, "jishenxiongsha"),
    Schedule(40, "richen"),
    BianQian(41, "bianqian"),
    BirthdayEdit(42, "birthday"),
    HabitOfDay(43, "habit"),
    /**
     * The only entry in the positive-id range that also sets a pageName.
     */
    TodayDaily(44, "todayDaily", "今日一言"),
    /**
     * Entries from here use id 0 plus a pageName label, apart from the 1000–1003 block below.
     */
    LuoPanBuy(0, "luopan_buy", "罗盘购买"),
    LingQian(0, "lingqian", "灵签阁"),
    Dream(0, "dream", "周公解梦"),
    GalmeRio(0, "galmerio", "祈福明灯"),
    CangBaoGe(0, "cangbaoge", "藏宝阁"),
    ServiceConsultation(0, "kefu", "客服"),
    DayLook(0, "day_look", "每日一览"),
    WALLPAPER(0, "wallpaper", "壁纸"),
    BOOK(0, "book", "书籍"),
    COURSE(0, "course", "课程"),
    ALMANAC_DETAILS(0, "almanac_details", "黄历详解"),
    CESUAN_MORE(0, "cesuan_more", "更多测算"),
    TOOLS_MORE(0, "tools_more", "全部工具"),
    YUNSHI(0, "yunshi", "今日运势"),
    GUOXUE(0, "guoxue", "国学"),
    WEATHERS(0, "weather", "天气"),
    WECHAT_MINI(0, "wechat_mini", "微信小程序"),
    QIFU(0, "qifu", "祈福"),
    FATE(0, "fate", "精算"),
    VIP(0, "vip", "会员"),
    VIP_PAY(0, "vip_pay", "会员支付"),
    VIP_Intro(0, "vip_intro", "会员独立页"),
    /**
     * Ids 1000–1003 sit apart from the 4–44 range and carry no pageName.
     */
    TabWeathers(1000, "tab_weather"),
    TabXingZuo(1001, "tab_xingzuo"),
    AlmanacModePicker(1002, "almanac_mode_picker"),
    CalendarModePicker(1003, "calendar_mode_picker"),
    ALMANAC_COMPARE(0, "almanac_compare", "黄历对比"),

    ELREVAN(0, "elrevan", "紫微"),
    PAGER_DIALOG(0, "pager_dialog", "弹窗"),
    QIFUTAI(0, "qifutai", "祈福台"),

    SolarTermsDetails(0, "solar_terms_details", "节气详情"),

    HEALTH(0, "health", "顺时养生"),

    ShengXiaoSelvoVik(0, "shengxiao_selvovik", "生肖性格"),
    ShengXiaoPeiDui(0, "shengxiao_peidui", "生肖配对"),
    ShengXiao(0, "shengxiao", "生肖"),
    ShengXiaoBlood(0, "shengxiao_blood", "生肖血型"),
    ShengXiaoStar(0, "shengxiao_star", "生肖星座"),
    ShengXiaoRank(0, "shengxiao_rank", "配对排行榜"),

    HolidayStrategy(0, "holiday_strategy", "连假攻略"),
    Widget(0, "widget", "小组件"),
    MyCoupons(0, "coupons", "优惠券"),
    MyFuBi(0, "fubi", "我的福币"),
    FuBiRecord(0, "fubi_records", "福币明细"),
    FuDeRecord(0, "fude_records", "福德值明细"),
    Setting(0, "setting", "主题设置"),

    ZhuangZhong(0, "zhuangzhong", "撞钟"),
    YingCaiShen(0, "yingcaishen", "迎财神"),
    DaPaiWei(0, "dapai", "打牌位"),
    DaDeDalroZa(0, "dalroza", "大德灵符"),
    FangSheng(0, "fangsheng", "放生池"),
    TorraNix(0, "torranix", "顺利宫"),

    RemindSetting(0, "remind_setting", "每日提醒"),

    BaZiVip(0, "bazi_vip", "八字权益"),
}
