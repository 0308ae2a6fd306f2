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

    // 阳贵, 阴贵 and 福神 by the day's stem; 禄 (the branch of each stem's 禄)
    private val YANG_GUI = arrayOf("西南", "西南", "正西", "西北", "东北", "正北", "东北", "东北", "正东", "东南")
    private val YIN_GUI = arrayOf("东北", "正北", "西北", "正西", "西南", "西南", "西南", "正南", "东南", "正东")
    private val FU_SHEN = arrayOf("东南", "东南", "正东", "正东", "正北", "正南", "西南", "西南", "西北", "正西")
    private val LU_BRANCH = intArrayOf(2, 3, 5, 6, 5, 6, 8, 9, 11, 0)
    // the eight outer palaces clockwise from 坎: 坎 艮 震 巽 离 坤 兑 乾
    private val BA_GONG = arrayOf("正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北")
    private val XING_XIU = "角亢氐房心尾箕斗牛女虚危室壁奎娄胃昴毕觜参井鬼柳星张翼轸"
    // 物候, first the 初候 of the 24 terms from 小寒, then their 二候, then their 三候 (index hou * 24 + term)
    private val WU_HOU = ("雁北乡#鸡始乳#东风解冻#獭祭鱼#桃始华#玄鸟至#桐始华#萍始生#蝼蝈鸣#苦菜秀#螳螂生#鹿角解#温风至#腐草为萤#凉风至#鹰乃祭鸟#鸿雁来#雷始收声#鸿雁来宾#豺乃祭兽#水始冰#虹藏不见#鹖鴠不鸣#蚯蚓结#" +
        "鹊始巢#征鸟厉疾#蛰虫始振#鸿雁来#仓庚鸣#雷乃发声#田鼠化为鴽#鸣鸠拂其羽#蚯蚓出#靡草死#鵙始鸣#蜩始鸣#蟋蟀居宇#土润溽暑#白露降#天地始肃#玄鸟归#蛰虫坯户#雀入大水为蛤#草木黄落#地始冻#天气上升地气下降#虎始交#麋角解#" +
        "雉始雊#水泽腹坚#鱼陟负冰#草木萌动#鹰化为鸠#始电#虹始见#戴胜降于桑#王瓜生#麦秋至#反舌无声#半夏生#鹰始挚#大雨时行#寒蝉鸣#禾乃登#群鸟养羞#水始涸#菊有黄华#蛰虫咸俯#雉入大水为蜃#闭塞而成冬#荔挺出#水泉动").split("#")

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

    /** The full day: on a day between two terms, jieqi is the term whose period holds it (the details page reads its pentads). */
    @JvmStatic
    fun getFullData(context: Context?, calendar: Calendar): AlmanacData = compute(calendar).apply { if (jieqi == -1) jieqi = currentTerm(calendar) }

    /** The same full day; every field is always computed, whatever [extras] asks. */
    @JvmStatic
    fun getFullData(context: Context?, calendar: Calendar, extras: Boolean): AlmanacData = getFullData(context, calendar)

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

        data.guishenfwStr = YANG_GUI[dayStem]
        data.yinguishenfwStr = YIN_GUI[dayStem]
        data.fushenfwStr = FU_SHEN[dayStem]
        // 生门 by 日家奇门: the eight gates turn one palace a day, 生门 at its home 艮 (东北) on 甲子 days, clockwise
        // in the 阳遁 half-year (冬至 to 夏至) and anticlockwise in the 阴遁 half (夏至 to 冬至)
        val term = currentTerm(calendar)
        val gateStep = if (term == 23 || term < 11) lunar.cyclicalDay % 8 else 8 - lunar.cyclicalDay % 8
        data.shengmenfwStr = BA_GONG[(1 + gateStep) % 8]
        data.luHu = LU_BRANCH[dayStem]
        data.luJin = LU_BRANCH.indexOf(dayBranch)
        data.xingshenStr = HUANG_DAO[data.huangdao]
        data.jinfujing = data.huangdao
        // the 28 mansions follow the days without a break; 2000-01-01 (a Saturday, day number 2451545) is 胃
        val dayNumber = Math.floorDiv(calendar.timeInMillis + calendar[Calendar.ZONE_OFFSET] + calendar[Calendar.DST_OFFSET], 86400000L) + 2440588
        data.xingXiuStr = XING_XIU[Math.floorMod(dayNumber + 11, 28L).toInt()].toString()
        val gods = shenSha(lunar.cyclicalDay, monthBranch)
        data.jishen = (gods.first + if (data.isHuangDao) listOf(data.xingshenStr) else emptyList()).joinToString("#")
        data.xiongshen = (gods.second + if (data.isHuangDao) emptyList() else listOf(data.xingshenStr)).joinToString("#")

        val hours = getShiChenList(data)
        data.shichenxiongji = IntArray(12) { if (hours[it].isHuangDao) 1 else 0 }
        data.shichenGanStr = SpannableString(hours.joinToString(" ") { it.cyclicalTimeStr.substring(0, 1) })
        data.shichenZhiStr = SpannableString(hours.joinToString(" ") { it.cyclicalTimeStr.substring(1, 2) })
        data.shichenjixiongStr = SpannableString(hours.joinToString(" ") { it.jixiong })
        val hour = hours[(calendar.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12].cyclicalTimeStr
        // the hour pillar of the given time, the fourth of the day's four pillars
        data.cyclicalTimeStr = hour
        data.shichenGan = hour.substring(0, 1)
        data.shichenZhi = hour.substring(1, 2)

        val monthNumber = if (lunar.lunarMonth > 12) lunar.lunarMonth - 12 else lunar.lunarMonth
        data.liuyao = (monthNumber + lunar.lunarDay) % 6
        data.wuhou = wuhouIndex(calendar)
        data.wuhouStr = WU_HOU[data.wuhou]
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
                name = Lunar.getDiZhiString(branch)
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

    /**
     * The day's 吉神 and 凶煞 by the month's branch (月建) and the day's pillar: 天德, 月德 and their 合, 天恩, 月恩,
     * 四相, 时德, 母仓, 天医, 驿马, 天喜, 月空, 六合, 三合; 月破, 月煞, 月刑, 月厌, 劫煞, 灾煞, 大时, 四废, 月害, 天罡, 河魁, 重日.
     */
    private fun shenSha(cyclicalDay: Int, monthBranch: Int): Pair<List<String>, List<String>> {
        val stem = cyclicalDay % 10
        val branch = cyclicalDay % 12
        val m = (monthBranch - 2 + 12) % 12 // 0 = 寅月
        val season = m / 3 // 0 spring .. 3 winter
        val group = monthBranch % 4 // 三合 group: 0 申子辰, 1 巳酉丑, 2 寅午戌, 3 亥卯未
        val good = mutableListOf<String>()
        val bad = mutableListOf<String>()
        // 天德 of 寅..丑 months: a stem (0-9) or a branch (10 + branch)
        val tianDe = intArrayOf(3, 18, 8, 7, 21, 0, 9, 12, 2, 1, 15, 6)[m]
        if (tianDe == stem || tianDe == 10 + branch) good.add("天德")
        if (if (tianDe < 10) (tianDe + 5) % 10 == stem else (branch + tianDe - 10) % 12 == 1) good.add("天德合")
        val yueDe = intArrayOf(8, 6, 2, 0)[group]
        if (yueDe == stem) good.add("月德")
        if ((yueDe + 5) % 10 == stem) good.add("月德合")
        if (cyclicalDay in 0..4 || cyclicalDay in 15..19 || cyclicalDay in 45..49) good.add("天恩")
        if (intArrayOf(2, 3, 6, 5, 4, 7, 8, 9, 6, 1, 0, 7)[m] == stem) good.add("月恩")
        if (stem / 2 == intArrayOf(1, 2, 4, 0)[season]) good.add("四相")
        if (branch == intArrayOf(6, 4, 0, 2)[season]) good.add("时德")
        val muCang = arrayOf(intArrayOf(11, 0), intArrayOf(2, 3), intArrayOf(4, 10, 1, 7), intArrayOf(8, 9))[season]
        if (branch in muCang) good.add("母仓")
        if (branch == (monthBranch + 11) % 12) good.add("天医")
        if (branch == intArrayOf(2, 11, 8, 5)[group]) good.add("驿马")
        if (branch == (monthBranch + 8) % 12) good.add("天喜")
        if (stem == intArrayOf(2, 0, 8, 6)[group]) good.add("月空")
        if ((branch + monthBranch) % 12 == 1) good.add("六合")
        if (branch != monthBranch && (branch - monthBranch + 12) % 4 == 0) good.add("三合")
        if (branch == (monthBranch + 6) % 12) bad.add("月破")
        if (branch == intArrayOf(7, 4, 1, 10)[group]) bad.add("月煞")
        if (branch == intArrayOf(5, 0, 4, 8, 6, 1, 2, 9, 7, 11, 3, 10)[m]) bad.add("月刑")
        if (branch == (12 - monthBranch) % 12) bad.add("月厌")
        if (branch == intArrayOf(5, 2, 11, 8)[group]) bad.add("劫煞")
        if (branch == intArrayOf(6, 3, 0, 9)[group]) bad.add("灾煞")
        if (branch == intArrayOf(9, 6, 3, 0)[group]) bad.add("大时")
        if (cyclicalDay in arrayOf(intArrayOf(56, 57), intArrayOf(48, 59), intArrayOf(50, 51), intArrayOf(42, 53))[season]) bad.add("四废")
        if ((branch + monthBranch) % 12 == 7) bad.add("月害")
        if (branch == (5 + 7 * m) % 12) bad.add("天罡")
        if (branch == (11 + 7 * m) % 12) bad.add("河魁")
        if (branch == 5 || branch == 11) bad.add("重日")
        return good to bad
    }

    /**
     * The pentad of the day, as index hou * 24 + term (term 0 = 小寒): three per solar term, five days each,
     * the third running to the next term.
     */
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
        return minOf(2, days / 5) * 24 + term
    }
}

/** The almanac of a date, for a context. */
fun Context.getAlmanacCalculator(calendar: Calendar): AlmanacData = AlmanacCalculator.getAlmanacData(this, calendar)
