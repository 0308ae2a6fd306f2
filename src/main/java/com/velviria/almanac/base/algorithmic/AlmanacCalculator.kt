package com.velviria.almanac.base.algorithmic

import android.content.Context
import android.text.SpannableString
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.util.res.ModeUtil
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import net.time4j.PlainDate
import net.time4j.calendar.HijriCalendar
import repository.FestivalRepository
import java.util.Calendar

/**
 * The almanac of a date: the lunar date and pillars from time4j's Chinese calendar (through
 * Lunar), and from them the day's 建除 with its 宜 and 忌, 黄道 god, clash, directions, 彭祖百忌, 纳音, 六曜 and 物候
 * by the traditional rules.
 */
object AlmanacCalculator {
    init {
        // sets up time4j's resource loader before toHijriCalendar can touch time4j first
        Class.forName(LunarCalculator::class.java.name)
    }

    private val WEEK_CN = arrayOf("日", "一", "二", "三", "四", "五", "六")
    private val WEEK_EN = arrayOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
    private val JIAN_CHU = arrayOf("建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭")
    // 宜 and 忌 of the day by its 建除 officer (建 .. 闭), items joined by '#'
    private val JIAN_CHU_YI = arrayOf(
        "出行#赴任#祈福#祭祀#求职#订盟", "祭祀#祈福#解除#沐浴#求医#治病#扫舍#剃头#安葬", "祭祀#祈福#开市#交易#立券#纳财#裁衣",
        "祭祀#修饰垣墙#平治道涂", "祭祀#祈福#求嗣#嫁娶#订盟#纳采#会亲友#开市#交易#立券#入宅#置产#动土#上梁", "祭祀#祈福#捕捉#纳采#修造#动土#裁衣",
        "求医#治病#破屋#坏垣", "祭祀#祈福#安床#纳财#剃头", "嫁娶#订盟#纳采#会亲友#开市#交易#立券#入宅#移徙#出行#赴任#修造#上梁#求职#祈福",
        "纳财#置产#祭祀#嫁娶#栽种#捕捉", "开市#交易#嫁娶#出行#赴任#入宅#移徙#祈福#求嗣#求职#裁衣#修造", "安葬#破土#筑堤#补垣#塞穴#纳财"
    )
    private val JIAN_CHU_JI = arrayOf(
        "动土#开仓#嫁娶#安葬#破土", "嫁娶#出行#开市#移徙#赴任", "赴任#栽种#安葬#求医#动土", "嫁娶#开市#栽种#祈福#移徙",
        "出行#诉讼#求医#栽种", "开市#出行#移徙#开仓#交易", "诸事不宜#嫁娶#开市#出行#入宅#安葬", "登高#出行#行船#嫁娶#入宅",
        "诉讼#破土", "出行#安葬#开市#求医", "安葬#破土#动土#伐木", "开市#出行#嫁娶#赴任#求医"
    )
    private val HUANG_DAO = arrayOf("青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈")
    private val HUANG_DAO_GOOD = setOf(0, 1, 4, 5, 7, 10)
    private val SHA = arrayOf("南", "东", "北", "西")
    private val ORGANS = arrayOf("胆", "肝", "肺", "大肠", "胃", "脾", "心", "小肠", "膀胱", "肾", "心包", "三焦")
    private val GAN_WU_XING = arrayOf("木", "木", "火", "火", "土", "土", "金", "金", "水", "水")
    private val ZHI_WU_XING = arrayOf("水", "土", "木", "木", "土", "火", "火", "土", "金", "金", "土", "水")
    private val PENG_ZU_GAN = arrayOf(
        "甲不开仓", "财物耗散", "乙不栽植", "千株不长", "丙不修灶", "必见灾殃", "丁不剃头", "头必生疮", "戊不受田", "田主不祥",
        "己不破券", "二比并亡", "庚不经络", "织机虚张", "辛不合酱", "主人不尝", "壬不泱水", "更难提防", "癸不词讼", "理弱敌强"
    )
    private val PENG_ZU_ZHI = arrayOf(
        "子不问卜", "自惹祸殃", "丑不冠带", "主不还乡", "寅不祭祀", "神鬼不尝", "卯不穿井", "水泉不香", "辰不哭泣", "必主重丧",
        "巳不远行", "财物伏藏", "午不苫盖", "屋主更张", "未不服药", "毒气入肠", "申不安床", "鬼祟入房", "酉不会客", "醉坐颠狂",
        "戌不吃犬", "作怪上床", "亥不嫁娶", "不利新郎"
    )
    private val XI_SHEN = arrayOf("东北", "西北", "西南", "正南", "东南")
    private val CAI_SHEN = arrayOf("东北", "东北", "西南", "西南", "正北", "正北", "正东", "正东", "正南", "正南")
    // 胎神: the place by the day's stem and branch, and where it sits over the sixty-day cycle from 甲子
    private val TAI_SHEN_STEM = arrayOf("占门", "碓磨", "厨灶", "仓库", "房床", "占门", "碓磨", "厨灶", "仓库", "房床")
    private val TAI_SHEN_BRANCH = arrayOf("碓", "厕", "炉", "门", "栖", "床", "碓", "厕", "炉", "门", "栖", "床")
    private val TAI_SHEN_SIDE = listOf(
        "外东南" to 2, "外正南" to 5, "外西南" to 6, "外正西" to 5, "外西北" to 6, "外正北" to 5, "房内北" to 5,
        "房内中" to 2, "房内南" to 4, "房内东" to 5, "外东北" to 6, "外正东" to 5, "外东南" to 4
    ).flatMap { (side, days) -> List(days) { side } }

    @JvmField
    val hijriMonthNames = arrayOf(
        "Muharram", "Safar", "Rabi' al-awwal", "Rabi' al-thani", "Jumada al-awwal", "Jumada al-thani",
        "Rajab", "Sha'ban", "Ramadan", "Shawwal", "Dhu al-Qi'dah", "Dhu al-Hijjah"
    )

    @JvmStatic
    fun getAlmanacData(context: Context?, calendar: Calendar): AlmanacData = compute(calendar)

    /** The same day; every field is always computed, whatever [extras] asks. */
    @JvmStatic
    fun getAlmanacData(context: Context?, calendar: Calendar, extras: Boolean): AlmanacData = compute(calendar)

    /**
     * The month of [month] as week rows of 7 days, starting on the user's first day of the week;
     * the first and last rows are filled with days of the neighbouring months.
     */
    @JvmStatic
    fun getMonthCalendar(context: Context?, month: Calendar): List<List<CalendarDay>> {
        val day = Calendar.getInstance()
        day.clear()
        day.set(month[Calendar.YEAR], month[Calendar.MONTH], 1)
        val weekStart = ModeUtil.getFirstDayOfWeek(context)
        day.add(Calendar.DAY_OF_MONTH, -((day[Calendar.DAY_OF_WEEK] - weekStart + 7) % 7))
        val rows = mutableListOf<List<CalendarDay>>()
        do {
            rows.add(List(7) { CalendarDay((day.clone() as Calendar).also { day.add(Calendar.DAY_OF_MONTH, 1) }) })
        } while (day[Calendar.MONTH] == month[Calendar.MONTH])
        return rows
    }

    @JvmStatic
    fun getFullData(context: Context?, calendar: Calendar): AlmanacData = compute(calendar)

    /** The same full day; every field is always computed, whatever [extras] asks. */
    @JvmStatic
    fun getFullData(context: Context?, calendar: Calendar, extras: Boolean): AlmanacData = compute(calendar)

    @JvmStatic
    fun getHuangLi(context: Context?, calendar: Calendar): AlmanacData = compute(calendar)

    /** The almanac of a solar term's day [termDay], whose jieQiTimeStr tells the term and its moment. */
    @JvmStatic
    fun getJieQiInfo(context: Context?, termDay: Calendar): AlmanacData = compute(termDay)

    @JvmStatic
    fun calculate(context: Context?, calendar: Calendar): AlmanacData = compute(calendar)

    @JvmStatic
    fun getAlmanacDetail(context: Context?, calendar: Calendar): AlmanacData = compute(calendar)

    @JvmStatic
    fun getAlmanacDataLite(context: Context?, calendar: Calendar): AlmanacData = compute(calendar)

    @JvmStatic
    fun getDayInfo(context: Context?, calendar: Calendar): AlmanacData = compute(calendar)

    @JvmStatic
    fun getLunar(context: Context?, calendar: Calendar): Lunar = Lunar.of(calendar)

    @JvmStatic
    fun getLunarDate(context: Context?, calendar: Calendar): Lunar = Lunar.of(calendar)

    /** The Umm al-Qura date of a day. */
    @JvmStatic
    fun toHijriCalendar(calendar: Calendar): HijriCalendar {
        val date = PlainDate.of(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
        return date.transform(HijriCalendar::class.java, HijriCalendar.VARIANT_UMALQURA)
    }

    private fun compute(calendar: Calendar): AlmanacData {
        val lunar = Lunar.of(calendar)
        val data = AlmanacData()
        data.solar = lunar.solar
        data.lunar = lunar
        data.solarYear = lunar.solarYear
        data.solarMonth = lunar.solarMonth
        data.solarDay = lunar.solarDay
        data.week = lunar.week
        data.weekCNStr = "星期" + WEEK_CN[lunar.week - 1]
        data.weekENStr = WEEK_EN[lunar.week - 1]
        data.lunarYear = lunar.lunarYear
        data.lunarMonth = lunar.lunarMonth
        data.lunarDay = lunar.lunarDay
        data.lunarYearStr = Lunar.getLunarYearGanzhi(lunar.lunarYear)
        data.lunarMonthStr = Lunar.getLunarMonthString(lunar.lunarMonth)
        data.lunarDayStr = Lunar.getLunarDay(lunar.lunarDay)
        data.lunarDateStr = data.lunarMonthStr + data.lunarDayStr
        data.cyclicalYear = lunar.cyclicalYear
        data.cyclicalMonth = lunar.cyclicalMonth
        data.cyclicalDay = lunar.cyclicalDay
        data.cyclicalTime = lunar.cyclicalTime
        data.cyclicalYearStr = Lunar.getCyclicalString(lunar.cyclicalYear)
        data.cyclicalMonthStr = Lunar.getCyclicalString(lunar.cyclicalMonth)
        data.cyclicalDayStr = Lunar.getCyclicalString(lunar.cyclicalDay)
        data.cyclicalTimeStr = (0 until 12).joinToString("#") { Lunar.getCyclicalString(Lunar.getCyclicalTime(lunar.cyclicalDay, it)) }
        data.animal = lunar.animal
        data.animalStr = Lunar.getAnimal(lunar.animal)

        val dayStem = lunar.cyclicalDay % 10
        val dayBranch = lunar.cyclicalDay % 12
        val monthBranch = lunar.cyclicalMonth % 12
        // 冲: the pillar six stems and six branches on; 煞 by the day branch's 三合 group
        val clash = (lunar.cyclicalDay + 54) % 60
        data.animalzc = clash % 12
        data.animalzcStr = Lunar.getAnimal(data.animalzc)
        data.animalfw = dayBranch % 4
        data.animalcsnsStr = "冲" + data.animalzcStr + "(" + Lunar.getCyclicalString(clash) + ")煞" + SHA[data.animalfw]
        data.animalns = ((lunar.lunarYear - 4 - clash) % 60 + 60) % 60 + 1
        data.luckyzodiac = intArrayOf((13 - dayBranch) % 12, (dayBranch + 4) % 12, (dayBranch + 8) % 12)

        data.jieqi = lunar.jieqi
        data.jieQiStr = Lunar.getJieQiString(lunar.jieqi)
        if (lunar.jieqi != -1) data.jieQiTimeStr = String.format("%s(%tR)", data.jieQiStr, Lunar.getSolarTermCalendar(lunar.solarYear, lunar.jieqi))
        data.jieQiName = Lunar.getJieQiString(currentTerm(calendar))
        data.jieInMonth = Lunar.getSolarTermCalendar(lunar.solarYear, lunar.solarMonth * 2)
        data.qiInMonth = Lunar.getSolarTermCalendar(lunar.solarYear, lunar.solarMonth * 2 + 1)

        data.jianChu = (dayBranch - monthBranch + 12) % 12
        data.jianChuStr = JIAN_CHU[data.jianChu]
        data.yidata = JIAN_CHU_YI[data.jianChu]
        data.jidata = JIAN_CHU_JI[data.jianChu]
        val qingLong = ((monthBranch % 6) * 2 + 8) % 12
        data.huangdao = (dayBranch - qingLong + 12) % 12
        data.isHuangDao = data.huangdao in HUANG_DAO_GOOD
        data.huangdaoStr = HUANG_DAO[data.huangdao] + if (data.isHuangDao) "黄道日" else "黑道日"

        data.nayinwuxingStr = Lunar.getNaYingWuXingFromCyclica(lunar.cyclicalDay, null)
        data.tianGanWuXingStr = GAN_WU_XING[dayStem]
        data.diZhiWuXingStr = ZHI_WU_XING[dayBranch]
        data.pzGanLabel = PENG_ZU_GAN[dayStem * 2]
        data.pzGanDesc = PENG_ZU_GAN[dayStem * 2 + 1]
        data.pzZhiLabel = PENG_ZU_ZHI[dayBranch * 2]
        data.pzZhiDesc = PENG_ZU_ZHI[dayBranch * 2 + 1]
        data.xishenfwStr = XI_SHEN[dayStem % 5]
        data.caishenfwStr = CAI_SHEN[dayStem]
        data.taishen = TAI_SHEN_STEM[dayStem] + TAI_SHEN_BRANCH[dayBranch] + TAI_SHEN_SIDE[lunar.cyclicalDay]

        val hours = getShiChenList(data)
        data.shichenxiongji = IntArray(12) { if (hours[it].isHuangDao) 1 else 0 }
        data.shichenGanStr = SpannableString(hours.joinToString(" ") { it.cyclicalTimeStr.substring(0, 1) })
        data.shichenZhiStr = SpannableString(hours.joinToString(" ") { it.cyclicalTimeStr.substring(1, 2) })
        data.shichenjixiongStr = SpannableString(hours.joinToString(" ") { it.jixiong })
        val hour = hours[(calendar.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12].cyclicalTimeStr
        data.shichenGan = hour.substring(0, 1)
        data.shichenZhi = hour.substring(1, 2)

        val monthNumber = if (lunar.lunarMonth > 12) lunar.lunarMonth - 12 else lunar.lunarMonth
        data.liuyao = (monthNumber + lunar.lunarDay) % 6
        data.wuhou = wuhouIndex(calendar)
        // The day's traditional lunar festival, of festival type 2 as the calendar and reminders read it.
        FestivalRepository.TRADITIONAL[lunar.lunarMonth * 100 + lunar.lunarDay]?.let {
            data.festivalList.add(NewFeast().apply { id = lunar.lunarMonth * 100 + lunar.lunarDay; name = it; festivalType = 2; this.calendar = data.solar })
        }
        // The day's flying-star chart, row by row, as the feixing card reads it beside the year and month charts.
        data.feixing = FeiXingFactory.getInstance(null).run { chart(dayStar(calendar), isYangDun(calendar)).toList().chunked(3).map { it.toIntArray() }.toTypedArray() }
        return data
    }

    /** The day's twelve periods from 子, each with its pillar, 黄道 god (吉 or 凶), clash and directions. */
    @JvmStatic
    fun getShiChenList(day: AlmanacData): List<ShiChen> {
        val dayBranch = day.cyclicalDay % 12
        val qingLong = ((dayBranch % 6) * 2 + 8) % 12
        return (0 until 12).map { branch ->
            val cyclical = Lunar.getCyclicalTime(day.cyclicalDay, branch)
            val stem = cyclical % 10
            val clash = (cyclical + 54) % 60
            val god = (branch - qingLong + 12) % 12
            ShiChen().apply {
                solar = day.solar
                lunar = day.lunar
                cyclicalDay = day.cyclicalDay
                lunarDateStr = day.lunarDateStr
                weekCNStr = day.weekCNStr
                solarDay = day.solarDay
                hourIndex = branch
                cyclicalTime = cyclical
                name = Lunar.getDiZhiString(branch) + "时"
                cyclicalTimeStr = Lunar.getCyclicalString(cyclical)
                huangdao = god
                isHuangDao = god in HUANG_DAO_GOOD
                huangdaoStr = HUANG_DAO[god]
                jixiong = if (isHuangDao) "吉" else "凶"
                jixiongIndex = if (isHuangDao) 1 else 0
                time = String.format("%02d:00-%02d:59", (branch * 2 + 23) % 24, branch * 2 % 24)
                animal = Lunar.getAnimal(branch)
                organ = ORGANS[branch]
                animalzc = clash % 12
                animalzcStr = Lunar.getAnimal(animalzc)
                animalfw = branch % 4
                animalcsnsStr = "冲" + animalzcStr + "(" + Lunar.getCyclicalString(clash) + ")煞" + SHA[animalfw]
                xishenfwStr = XI_SHEN[stem % 5]
                caishenfwStr = CAI_SHEN[stem]
            }
        }
    }

    /**
     * The year and month flying-star charts of a day (the year's from 立春), each written as one
     * nine-digit number, one digit a cell row by row; the middle digit is the centre star.
     */
    @JvmStatic
    fun getYearMonthNumbers(context: Context?, lunar: Lunar): IntArray = FeiXingFactory.getInstance(context).getLunarNumbers(lunar)

    @JvmStatic
    fun getLunarDigits(context: Context?, lunar: Lunar): IntArray = getYearMonthNumbers(context, lunar)

    /** The index (0 = 小寒) of the solar term whose period holds the day. */
    private fun currentTerm(calendar: Calendar): Int {
        val year = calendar[Calendar.YEAR]
        var term = 23
        for (i in 0 until 24) {
            if (LunarCalculator.daysBetween(Lunar.getSolarTermCalendar(year, i), calendar) >= 0) term = i
        }
        return term
    }

    /** The pentad of the year: three per solar term, five days each, the third running to the next term. */
    private fun wuhouIndex(calendar: Calendar): Int {
        val year = calendar[Calendar.YEAR]
        var term = 23
        var start = Lunar.getSolarTermCalendar(year - 1, 23)
        for (i in 0 until 24) {
            val date = Lunar.getSolarTermCalendar(year, i)
            if (LunarCalculator.daysBetween(date, calendar) >= 0) {
                term = i
                start = date
            }
        }
        val days = LunarCalculator.daysBetween(start, calendar).toInt()
        return term * 3 + minOf(2, days / 5)
    }
}

/** The almanac of a date, for a context. */
fun Context.getAlmanacCalculator(calendar: Calendar): AlmanacData = AlmanacCalculator.getAlmanacData(this, calendar)
