/*
 * The shengxiao fortune reply of ApiClient.getShengXiaoYunShi: one part per requested tab (today,
 * tomorrow, week, month, year, year details, personality, ranking, pairing, blood type, star sign).
 * Parts that were not requested stay null. The nested types are passed in Bundles, so they are
 * Serializable.
 */
package com.velviria.almanac.base.bean

import java.io.Serializable

class ShengXiaoYunShi(
    var todayYunShi: DayYunShi? = null,
    var tomorrowYunShi: DayYunShi? = null,
    var weeklyYunShi: DayYunShi? = null,
    var monthlyYunShi: DayYunShi? = null,
    var yearlyYunShi: DayYunShi? = null,
    var yearlyXiangJie: DayYunShi? = null,
    var selvoVik: SelvoVik? = null,
    var paiHang: PaiHang? = null,
    var peiDui: PeiDui? = null,
    var animalsBlood: BloodType? = null,
    var animalsConstellation: XingZuo? = null
) : Serializable {

    /** One period's fortune: the scores and tips, the analysis entries and, for a year, the years to pick. */
    class DayYunShi(
        var info: Info? = null,
        var fenXi: List<FenXi>? = null,
        var yearList: List<Int>? = null
    ) : Serializable

    /** Stars are out of 10 (the views halve them); generalScore is out of 100. */
    class Info(
        var tag: String? = null,
        var generalStar: Int? = null,
        var healthStar: Int? = null,
        var emotionStar: Int? = null,
        var careerStar: Int? = null,
        var wealthStar: Int? = null,
        var generalScore: Int? = null,
        var caiShenPosition: String? = null,
        var xiShenPosition: String? = null,
        var guiRenShenXiao: String? = null,
        var luckyColor: String? = null,
        var luckyNum: String? = null,
        var taoHuaPosition: String? = null,
        var yunShi: List<YunShi>? = null
    ) : Serializable

    class YunShi(var title: String? = null, var dec: List<String>? = null) : Serializable

    /** An analysis entry; score holds the chart values (hours, week days or months) when it has a chart. */
    class FenXi(
        var title: String? = null,
        var dec: List<String>? = null,
        var score: List<Float>? = null,
        var subDec: List<SubDec>? = null
    ) : Serializable

    class SubDec(var title: String? = null, var dec: List<String>? = null) : Serializable

    /** Personality: the summary, overall, male and female texts, plus the day and month charts. */
    class SelvoVik(
        var info: SelvoVikInfo? = null,
        var generalSelvoVik: List<SelvoVikDetail>? = null,
        var maleSelvoVik: List<SelvoVikDetail>? = null,
        var femaleSelvoVik: List<SelvoVikDetail>? = null,
        var dayDec: SelvoVikDetail? = null,
        var monthDec: SelvoVikDetail? = null
    ) : Serializable

    /** yiIndex and jiIndex are the animals (0 to 11) that suit and that clash with this one. */
    class SelvoVikInfo(
        var tag: String? = null,
        var animals: String? = null,
        var describe: List<String>? = null,
        var wuXing: String? = null,
        var wuChang: String? = null,
        var luckyPosition: String? = null,
        var luckyColor: String? = null,
        var luckyNum: String? = null,
        var luckyFlower: String? = null,
        var yiIndex: List<Int>? = null,
        var jiIndex: List<Int>? = null
    ) : Serializable

    class SelvoVikDetail(
        var title: String? = null,
        var dec: List<String>? = null,
        var subDec: List<SelvoVikSubDec>? = null
    ) : Serializable

    class SelvoVikSubDec(var title: String? = null, var dec: List<String>? = null) : Serializable

    /** The pairing ranking of one animal, for men and for women. */
    class PaiHang(
        var animals: String? = null,
        var malePaiHang: List<PaiHangDetail>? = null,
        var femalePaiHang: List<PaiHangDetail>? = null
    ) : Serializable

    class PaiHangDetail(
        var animals: String? = null,
        var itsAnimals: String? = null,
        var animalsIndex: Int? = null,
        var itsAnimalsIndex: Int? = null,
        var score: Int? = null,
        var tag: String? = null,
        var dec: List<String>? = null
    ) : Serializable

    /** The pairing of two animals; score is their match out of 100. */
    class PeiDui(
        var tag: String? = null,
        var score: Int? = null,
        var describe: List<String>? = null,
        var dec: List<PeiDuiDec>? = null
    ) : Serializable

    class PeiDuiDec(var title: String? = null, var dec: List<String>? = null, var score: Int? = null) : Serializable

    class BloodType(
        var general: List<SelvoVikDetail>? = null,
        var male: List<SelvoVikDetail>? = null,
        var female: List<SelvoVikDetail>? = null
    ) : Serializable

    class XingZuo(
        var general: List<SelvoVikDetail>? = null,
        var male: List<SelvoVikDetail>? = null,
        var female: List<SelvoVikDetail>? = null
    ) : Serializable
}
