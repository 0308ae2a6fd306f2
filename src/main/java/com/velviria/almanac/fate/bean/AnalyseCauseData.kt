/*
 * Holds a nested, read-only tree of nullable values with no behaviour of its own. The root groups
 * five sections, and each section is a data class that holds lists of strings, titles, scores or
 * further nested classes. Several nested classes are shared between sections: ZongShu, Img,
 * ShenShaX and ZhiShenX. No property has a default, so every constructor argument must be passed
 * explicitly, even when it is null. Callers therefore have to null-check or use safe calls at each
 * level.
 */
package com.velviria.almanac.fate.bean

/**
 * Every one of the five sections may be null independently. Code that reads only one section does
 * not depend on the others being present.
 */
data class AnalyseCauseData(
    val baZi: BaZi?,
    val career: Career?,
    val pan: Pan?,
    val shiYeGuiRen: ShiYeGuiRen?,
    val startBusiness: StartBusiness?
) {
    /**
     * Title is typed Any?, unlike the String? titles elsewhere. Reading it as text needs a type
     * check or toString.
     */
    data class BaZi(
        val geJu: GeJu?,
        val houTian: HouTian?,
        val jieDu: JieDu?,
        val shiYe: ShiYe?,
        val title: Any?,
        val xianTian: XianTian?
    )

    /**
     * This baZi is a BaZiXX, a different class from the root's BaZi and from HouTian's BaZiX.
     * Values cannot be passed between these three properties.
     */
    data class Career(
        val baZi: BaZiXX?,
        val badCareer: BadCareer?,
        val company: Company?,
        val goodCareer: GoodCareer?,
        val title: String?,
        val zongShu: ZongShu?
    )

    /**
     * The list-of-lists properties nest two levels deep. For example,
     * zangGan?.getOrNull(0)?.getOrNull(1) reads the second entry of the first inner list, and
     * returns null rather than throwing if either level is missing. The Any? properties compare by
     * whatever runtime object they hold in the generated equals.
     */
    data class Pan(
        val daYun: List<DaYun>?,
        val diShi: List<String>?,
        val diZhi: List<DiZhi>?,
        val diZhiRelation: Any?,
        val ganZhiTiShi: List<List<String>>?,
        val gender: String?,
        val jiaoYun: Any?,
        val kongWang: List<String>?,
        val liuNian: Any?,
        val lunarText: String?,
        val mingGong: String?,
        val naYin: List<NaYin>?,
        val qiDaYun: String?,
        val riKong: String?,
        val riZhuWangRuo: String?,
        val shenSha: List<List<ShenShaX>>?,
        val shengGong: String?,
        val shengXiao: String?,
        val shiShen: List<ShiShenX>?,
        val solarText: String?,
        val taiYuan: String?,
        val tianGan: List<TianGan>?,
        val tianGanRelation: Any?,
        val wangXiangXiuQiuSi: String?,
        val wuShen: WuShen?,
        val wuXingCount: List<WuXingCount>?,
        val xiYongShen: String?,
        val xiaoYun: Any?,
        val zangGan: List<List<ZangGan>>?,
        val zhiShen: List<List<ZhiShenX>>?,
        val ziZuo: List<String>?
    )

    /**
     * Both GuiRen and XiaoRen carry their own Img lists.
     */
    data class ShiYeGuiRen(
        val guiRen: GuiRen?,
        val title: String?,
        val xiaoRen: XiaoRen?
    )

    data class StartBusiness(
        val mean: Mean?,
        val partner: Partner?,
        val start: Start?,
        val title: String?
    )

    /**
     * ZongShu here is the same class used by Career, so the two instances compare equal when their
     * dec and title match.
     */
    data class GeJu(
        val caiFuLevel: CaiFuLevel?,
        val dec: List<String>?,
        val diWeiLevel: DiWeiLevel?,
        val title: String?,
        val zongShu: ZongShu?
    )

    data class HouTian(
        val baZi: BaZiX?,
        val title: String?,
        val zhiYe: ZhiYe?
    )

    data class JieDu(
        val dec: List<String>?,
        val title: String?
    )

    data class ShiYe(
        val dec: List<Dec>?,
        val title: String?
    )

    data class XianTian(
        val dec: List<String>?,
        val title: String?,
        val wuXing: List<WuXing>?,
        val wuXingGuide: String?
    )

    /**
     * DiWeiLevel has the same three properties as CaiFuLevel. Generated equals checks the class,
     * though, so a CaiFuLevel and a DiWeiLevel with equal values are still not equal.
     */
    data class CaiFuLevel(
        val desc: String?,
        val levelNum: Int?,
        val title: String?
    )

    data class DiWeiLevel(
        val desc: String?,
        val levelNum: Int?,
        val title: String?
    )

    data class ZongShu(
        val dec: List<String>?,
        val title: String?
    )

    /**
     * The shiShen property here lists ShiShen, which has a mean, a score and a title, and not the
     * seven-property ShiShenX used by Pan.
     */
    data class BaZiX(
        val guide: String?,
        val shiShen: List<ShiShen>?,
        val title: String?
    )

    data class ZhiYe(
        val dec: List<String>?,
        val title: String?
    )

    data class ShiShen(
        val mean: String?,
        val score: Double?,
        val title: String?
    )

    /**
     * Unlike most of the other dec/title holders, Dec also carries a guide list.
     */
    data class Dec(
        val dec: List<String>?,
        val guide: List<String>?,
        val title: String?
    )

    /**
     * The percent property is text while score is a Double, so the two are not kept consistent by
     * this class.
     */
    data class WuXing(
        val color: String?,
        val img: String?,
        val mean: String?,
        val percent: String?,
        val score: Double?,
        val title: String?
    )

    data class BaZiXX(
        val dec: List<String>?,
        val jiSheng: String?,
        val title: String?,
        val yongShen: String?
    )

    data class BadCareer(
        val dec: List<String>?,
        val title: String?
    )

    data class Company(
        val dec: List<String>?,
        val title: String?
    )

    data class GoodCareer(
        val dec: List<String>?,
        val title: String?
    )

    /**
     * Per-entry variants of Pan's properties: shenSha and zhiShen are single lists here, while
     * ganZhiTiShi, kongWang and ziZuo are plain strings or string lists.
     */
    data class DaYun(
        val age: String?,
        val changSheng: String?,
        val diZhiRelation: Any?,
        val ganZhiTiShi: List<String>?,
        val kongWang: String?,
        val liuNian: Any?,
        val naYin: String?,
        val shenSha: List<ShenShaX>?,
        val shiShen: String?,
        val shiShenColor: String?,
        val subShiShen: String?,
        val tgdz: List<Tgdz>?,
        val tianGanRelation: Any?,
        val year: String?,
        val zhiShen: List<ZhiShenX>?,
        val ziZuo: String?
    )

    /**
     * DiZhi shares its seven property names with NaYin, ShenShaX, ShiShenX, TianGan, ZangGan,
     * ZhiShenX and Tgdz. Those classes differ only in which properties are String? and which are
     * Any?.
     */
    data class DiZhi(
        val color: String?,
        val mark: String?,
        val subValue: Any?,
        val tag: String?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )

    data class NaYin(
        val color: String?,
        val mark: String?,
        val subValue: Any?,
        val tag: Any?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )

    data class ShenShaX(
        val color: Any?,
        val mark: String?,
        val subValue: Any?,
        val tag: Any?,
        val value: String?,
        val wuxing: Any?,
        val zangGan: Any?
    )

    data class ShiShenX(
        val color: String?,
        val mark: String?,
        val subValue: String?,
        val tag: Any?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )

    data class TianGan(
        val color: String?,
        val mark: String?,
        val subValue: Any?,
        val tag: String?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )

    /**
     * Each name appears twice, as an Index/Text pair; geJuIndex alone is Any? instead of String?.
     */
    data class WuShen(
        val chouShenIndex: String?,
        val chouShenText: String?,
        val geJuIndex: Any?,
        val geJuText: String?,
        val jiShenIndex: String?,
        val jiShenText: String?,
        val shengWangRuo: String?,
        val xiShenIndex: String?,
        val xiShenText: String?,
        val xianShenIndex: String?,
        val xianShenText: String?,
        val yongShenIndex: String?,
        val yongShenText: String?
    )

    /**
     * The count property is a Double rather than an Int.
     */
    data class WuXingCount(
        val color: String?,
        val count: Double?,
        val img: String?,
        val percent: String?,
        val value: String?,
        val wuXingShiShen: String?
    )

    data class ZangGan(
        val color: String?,
        val mark: String?,
        val subValue: Any?,
        val tag: Any?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )

    data class ZhiShenX(
        val color: String?,
        val mark: String?,
        val subValue: String?,
        val tag: Any?,
        val value: String?,
        val wuxing: String?,
        val zangGan: String?
    )

    data class Tgdz(
        val color: String?,
        val mark: String?,
        val subValue: Any?,
        val tag: Any?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )

    /**
     * GuiRen and XiaoRen have identical shapes but are separate classes.
     */
    data class GuiRen(
        val dec: List<String>?,
        val img: List<Img>?,
        val title: String?
    )

    data class XiaoRen(
        val dec: List<String>?,
        val img: List<Img>?,
        val title: String?
    )

    /**
     * Img holds a single string dec rather than the list used by its parents.
     */
    data class Img(
        val dec: String?,
        val title: String?
    )

    /**
     * Mean has the same three properties as Dec but is a separate class.
     */
    data class Mean(
        val dec: List<String>?,
        val guide: List<String>?,
        val title: String?
    )

    data class Partner(
        val dec: List<String>?,
        val title: String?
    )

    data class Start(
        val dec: List<String>?,
        val title: String?
    )
}
