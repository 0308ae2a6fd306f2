package com.velviria.almanac.base.enum_

/** The almanac's detail topics: the action that names one in links and block flags, and its tab text. */
enum class AlmanacType(val action: String, val tabText: String) {
    YiJi("yiji", "宜忌"),
    PengZuBaiJi("pengzubaiji", "彭祖百忌"),
    TaiShen("taishen", "胎神"),
    RiLu("rilu", "日禄"),
    JiShen("jishen", "吉神宜趋"),
    XiongSha("xiongsha", "凶煞宜忌"),
    XingYunShengXiao("xingyunshengxiao", "幸运生肖"),
    WuXing("wuxing", "五行"),
    SiZhu("sizhu", "四柱"),
    HuangDao("huangdao", "黄道"),
    ChongSha("chongsha", "冲煞"),
    WuHou("wuhou", "物候"),
    ShiErShen("shiershen", "十二神"),
    JinFuJing("jinfujing", "金符经"),
    LiuYao("liuyao", "六曜"),
    ErShiBaXiu("ershibaxiu", "二十八宿")
}
