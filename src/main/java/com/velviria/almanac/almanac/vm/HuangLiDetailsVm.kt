/*
 * Builds the detail card for one almanac category from a day's AlmanacData, then appends ad
 * blocks, and publishes both as one list through itemListData. init must set the category first,
 * because the lateinit type drives onDataChange's dispatch, the show_type filter and the YiJi-only
 * content filter. onDataChange rebuilds the card from scratch each time. Explanatory text from
 * onExplainDataChange is read while a card is built, so a later explanation triggers a rebuild
 * from the stored data. updateItemList always puts the card first and then the blocks, running
 * each block through isNeedShowBlock on the way.
 */
package com.velviria.almanac.almanac.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.Explain
import com.velviria.almanac.almanac.bean.HuangLiDetails
import com.velviria.almanac.almanac.bean.HuangLiDetailsData
import com.velviria.almanac.almanac.bean.HuangLiExplain
import com.velviria.almanac.almanac.bean.HuangLiTypeBlockFilter
import com.velviria.almanac.base.algorithmic.Algorithm
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.clone
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.containsIngoreCn
import com.velviria.almanac.expansion.toCalendar
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.AlmanacTextHelper
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.utils.Utils
import calendar.CalendarUtils
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import oms.mmc.util.ChineseConverter
import java.util.Calendar
import kotlin.math.min

/**
 * Every builder returns a fresh HuangLiDetailsData for the current type. The only state kept
 * between calls is the last inputs and the last built card.
 */
class HuangLiDetailsVm : LoadingViewModel() {

    /**
     * Blocks that survived onPageListDataChange's show_type filter. While this is null,
     * updateItemList adds no blocks, so the list holds only the card.
     */
    private var pageListData: List<AdBlockModel>? = null

    /**
     * Card from the latest onDataChange. updateItemList puts it at index 0 when present.
     */
    private var itemData: HuangLiDetailsData? = null

    /**
     * Latest day data. onExplainDataChange keeps it so it can rebuild, and isNeedShowContent reads
     * yidata from it.
     */
    private var data: AlmanacData? = null

    /**
     * Must be set by init before onDataChange, onPageListDataChange or isNeedShowBlock run.
     * Reading a lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var type: AlmanacType

    /**
     * Stays null until onExplainDataChange is called. While it is null, getExplain returns null
     * and most cards get a null description.
     */
    private var explainData: HuangLiExplain? = null

    /**
     * Replaced as a whole on every updateItemList, never edited in place. Observers always receive
     * the card first and the blocks after it.
     */
    val itemListData = MutableLiveData<List<Any>>()

    /**
     * getWuHou indexes this with (month + 2) % 12, so the resource must hold at least 12 entries.
     */
    private val dizhiArray by lazy {
        ResourceUtils.getStringArray(R.array.oms_mmc_di_zhi)
    }

    /** 四季 */
    private val seasonsArray by lazy {
        // getWuHou indexes this with month / 3. A zero-based month of 0..11 gives 0..3.
        listOf("春", "夏", "秋", "冬")
    }

    /** 孟、仲、季 */
    private val monthSortArray by lazy {
        // Picked with month % 3, so months 0, 3, 6 and 9 get the first entry.
        listOf("孟", "仲", "季")
    }

    /** 初，中，末 */
    private val houSortArray by lazy {
        // getWuHou indexes this with min(2, jq_day / 5) and with 0, 1 and 2 for the three-phase
        // summary.
        listOf("初", "中", "末")
    }

    /**
     * Built once, on first use, with the application context, then passed to every Lunar lookup.
     */
    private val mLunarDataFactory by lazy {
        Algorithm(Utils.getApp())
    }

    fun init(type: AlmanacType) {
        this.type = type
    }

    /**
     * Stores the data before building, so a later onExplainDataChange can rebuild from it. The
     * result is published through updateItemList together with the current blocks.
     */
    fun onDataChange(data: AlmanacData) {
        this.data = data
        itemData = when (type) {
            AlmanacType.YiJi -> {
                getYiJiData(data)
            }
            AlmanacType.ChongSha -> {
                getChongSha(data)
            }
            AlmanacType.JiShen -> {
                getJiShen(data)
            }
            AlmanacType.XiongSha -> {
                getXiongSha(data)
            }
            AlmanacType.HuangDao -> {
                getHuangHeiDao(data)
            }
            AlmanacType.SiZhu -> {
                getSiZhu(data)
            }
            AlmanacType.XingYunShengXiao -> {
                getLuckZodiac(data)
            }
            AlmanacType.WuXing -> {
                getWuXing(data)
            }
            AlmanacType.ErShiBaXiu -> {
                getErShiBaXiu(data)
            }
            AlmanacType.TaiShen -> {
                getTaiShen(data)
            }
            AlmanacType.PengZuBaiJi -> {
                getPengZuBaiJi(data)
            }
            AlmanacType.ShiErShen -> {
                getShiErShen(data)
            }
            AlmanacType.RiLu -> {
                getRiLu(data)
            }
            AlmanacType.LiuYao -> {
                getLiuYao(data)
            }
            AlmanacType.WuHou -> {
                getWuHou(data)
            }
            AlmanacType.JinFuJing -> {
                getJinFuJing(data)
            }
            else -> {
                getYiJiData(data)
            }
        }
        updateItemList()
    }

    /**
     * Descriptions are captured when a card is built, so a new explanation shows only after a
     * rebuild. If no day data has arrived yet, nothing is rebuilt until onDataChange.
     */
    fun onExplainDataChange(explainData: HuangLiExplain?) {
        this.explainData = explainData
        data?.let {
            onDataChange(it)
        }
    }

    /**
     * Keeps a block unless its extend JSON names show types and none of them equals type.action.
     * For example, show_type ["a","b"] keeps the block for an action of "b" and drops it for "c".
     */
    fun onPageListDataChange(data: List<AdBlockModel>) {
        pageListData = data.filter {
            val extend = it.extend
            // A missing, empty or unparseable extend leaves the filter null, which means the block
            // is shown for every type.
            val filter: HuangLiTypeBlockFilter? = if (extend.isNullOrEmpty()) {
                null
            } else {
                try {
                    Gson().fromJson<HuangLiTypeBlockFilter>(
                        extend,
                        object : TypeToken<HuangLiTypeBlockFilter>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            }
            val showType = filter?.show_type
            // A null or empty show_type also counts as no restriction.
            if (showType.isNullOrEmpty()) {
                true
            } else {
                showType.any { item ->
                    item == type.action
                }
            }
        }

        // Republishes with the current card, which may still be null if no day data has arrived.
        updateItemList()
    }

    private fun updateItemList() {
        val listData = arrayListOf<Any>()

        itemData?.let {
            listData.add(it)
        }

        // Blocks for which isNeedShowBlock returns null are dropped. For YiJi this can turn a
        // block into a copy with a shorter ad list.
        pageListData?.let { listData.addAll(it.mapNotNull { item -> isNeedShowBlock(item) }) }

        // MutableLiveData.setValue must run on the main thread, so the callers above must do so as
        // well.
        itemListData.value = listData
    }

    /**
     * Splits the day's 宜 and 忌 strings into items and pairs each item with an analysis text taken
     * from a lookup table.
     */
    private fun getYiJiData(data: AlmanacData): HuangLiDetailsData {
        val yiData = data.yidata.toString()
        val jiData = data.jidata.toString()

        val yiArr = ToastUtils.getStringArray(R.array.almanac_yiji_list)
        val jiArr = ToastUtils.getStringArray(R.array.almanac_yiji_list2)
        // Key and analysis tables are both concatenated 宜 first, then 忌. An index found in the
        // keys is only correct for the analyses if each key array has the same length as its
        // analysis array.
        val array = mutableListOf<String>()
        array.addAll(yiArr)
        array.addAll(jiArr)

        val yiAnalysisArr = ToastUtils.getStringArray(R.array.almanac_yiji_analysis)
        val jiAnalysisArr = ToastUtils.getStringArray(R.array.almanac_yiji_analysis2)
        val analysisList = yiAnalysisArr.toMutableList()
        analysisList.addAll(jiAnalysisArr)

        val yiList = arrayListOf<HuangLiDetails>()
        // "#" wins as the separator whenever it appears. "a#b c" splits into "a" and "b c", and "a
        // b" splits into "a" and "b".
        if (yiData.isNotEmpty()) {
            val yiArr2 = if (yiData.contains("#")) {
                yiData.split("#")
            } else {
                yiData.split(" ")
            }
            yiArr2.forEach {
                // An unknown item gives index -1, so analysisList[-1] throws. The catch then keeps
                // the item with an empty value instead of dropping it.
                val index = array.indexOf(it)
                try {
                    yiList.add(
                        HuangLiDetails(
                            key = it,
                            value = analysisList[index]
                        )
                    )
                } catch (ex: Throwable) {
                    yiList.add(
                        HuangLiDetails(
                            key = it,
                            value = ""
                        )
                    )
                }
            }
        }

        // 忌 items are looked up in the same combined table as 宜 items, so a 忌 word listed among
        // the 宜 keys gets the 宜-side analysis.
        val jiList = arrayListOf<HuangLiDetails>()
        if (jiData.isNotEmpty()) {
            val jiArr2 = if (jiData.contains("#")) {
                jiData.split("#")
            } else {
                jiData.split(" ")
            }
            jiArr2.forEach {
                val index = array.indexOf(it)
                try {
                    jiList.add(
                        HuangLiDetails(
                            key = it,
                            value = analysisList[index]
                        )
                    )
                } catch (ex: Throwable) {
                    jiList.add(
                        HuangLiDetails(
                            key = it,
                            value = ""
                        )
                    )
                }
            }
        }

        // This type fills yiData and jiData rather than list.
        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            yiData = yiList,
            jiData = jiList
        )
    }

    /**
     * 冲煞
     */
    private fun getChongSha(data: AlmanacData): HuangLiDetailsData {
        // 冲煞动物
        val chongList = arrayListOf<HuangLiDetails>()

        // data.animal and data.animalzc are each resolved twice, once as an animal name and once
        // as an earthly-branch string.
        val chong = Lunar.getAnimal(
            data.animal, mLunarDataFactory
        )
        val chongDiZhi = Lunar.getDiZhiString(
            data.animal, mLunarDataFactory
        )

        val sha = Lunar.getAnimal(
            data.animalzc, mLunarDataFactory
        )
        val shaDizhi = Lunar.getDiZhiString(
            data.animalzc, mLunarDataFactory
        )
        // animalfw indexes the direction array directly, so it must be a valid index or this
        // throws.
        val fw = ResourceUtils.getStringArray(R.array.almanac_chongsha_fanwei)[data.animalfw]
        // The format arguments are positional: 冲, 煞, their two branches, the direction, then
        // animalns. Their order must match the string resource.
        val chongShaTitle = ResourceUtils.getFormattedString(
            R.string.almanac_zhengchong_analysis_title,
            chong,
            sha,
            chongDiZhi,
            shaDizhi,
            fw,
            data.animalns
        )

        // The explanation reuses only the first four arguments of the title.
        chongList.add(
            HuangLiDetails(
                key = chongShaTitle,
                value = ResourceUtils.getFormattedString(
                    R.string.almanac_zhengchong_analysis,
                    chong,
                    sha,
                    chongDiZhi,
                    shaDizhi,
                )
            )
        )

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = chongList
        )
    }

    /**
     * 吉神
     */
    private fun getJiShen(data: AlmanacData): HuangLiDetailsData {
        // Parallel arrays: the name at index i in the key array is explained by entry i in the
        // value array.
        val keyStrArr = ToastUtils.getStringArray(R.array.almanac_jishen_yichu_key)
        val valueStrArr = ToastUtils.getStringArray(R.array.almanac_jishen_yichu_value)
        val list = arrayListOf<HuangLiDetails>()

        if (!data.jishen.isNullOrEmpty()) {
            val yiStr = data.jishen
            // 分割
            val yiArr = AlmanacTextHelper.spiltString(yiStr)
            // Names keep the split order, including duplicates. A name missing from the key array
            // gets an empty value rather than being dropped.
            yiArr.forEach {
                val valueIndex = keyStrArr.indexOf(it)
                if (valueIndex == -1) {
                    list.add(
                        HuangLiDetails(
                            key = it,
                            value = ""
                        )
                    )
                } else {
                    list.add(
                        HuangLiDetails(
                            key = it,
                            value = valueStrArr[valueIndex]
                        )
                    )
                }
            }
        }

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * 凶煞
     */
    private fun getXiongSha(data: AlmanacData): HuangLiDetailsData {
        // Same parallel-array lookup as 吉神, applied to the day's 凶神 string.
        val keyStrArr = ToastUtils.getStringArray(R.array.almanac_xiongshen_yiji_key)
        val valueStrArr = ToastUtils.getStringArray(R.array.almanac_xiongshen_yiji_value)
        val list = arrayListOf<HuangLiDetails>()
        if (!data.xiongshen.isNullOrEmpty()) {
            val xiongshen = data.xiongshen
            val xiongshenArr = AlmanacTextHelper.spiltString(xiongshen)
            xiongshenArr.forEach {
                val valueIndex = keyStrArr.indexOf(it)
                if (valueIndex == -1) {
                    list.add(
                        HuangLiDetails(
                            key = it,
                            value = ""
                        )
                    )
                } else {
                    list.add(
                        HuangLiDetails(
                            key = it,
                            value = valueStrArr[valueIndex]
                        )
                    )
                }
            }
        }

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * Takes the first analysis line that contains xingshenStr, so an entry whose text merely
     * includes the name also matches. If xingshenStr is empty, String.contains("") is true and the
     * first line is used. If nothing matches, the list stays empty.
     */
    private fun getHuangHeiDao(data: AlmanacData): HuangLiDetailsData {
        val zhirixingshenStr = ToastUtils.getStringArray(R.array.almanac_zhirixingshen_analysis)
        val list = arrayListOf<HuangLiDetails>()
        run outer@{
            zhirixingshenStr.forEach {
                if (it.contains(data.xingshenStr)) {
                    list.add(
                        HuangLiDetails(
                            key = data.xingshenStr,
                            value = it
                        )
                    )
                    // return@outer leaves the run block, which ends the forEach after the first
                    // match.
                    return@outer
                }
            }
        }

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * In the year and month pillars "#" becomes a space, while the day pillar has its spaces
     * removed. The hour pillar is computed here rather than read from data.
     */
    private fun getSiZhu(data: AlmanacData): HuangLiDetailsData {
        val nianZhu = AlmanacTextHelper.replaceHashWithSpace(data.cyclicalYearStr)
        val yueZhu = AlmanacTextHelper.replaceHashWithSpace(data.cyclicalMonthStr)
        val riZhu = AlmanacTextHelper.removeSpaces(data.cyclicalDayStr)

        val fotmatter = ToastUtils.getStringArray(R.array.almanac_bazi_analysis_title)

        // Sets only year, month and day on the current instant, so the hour pillar follows the
        // current clock time on that date. Calendar months count from 0, so solarMonth is used
        // here as a zero-based month.
        val timeCalendar = Calendar.getInstance()
        timeCalendar[data.solarYear, data.solarMonth] = data.solarDay
        val lunarCalculator = LunarCalculator.fromCalendar(timeCalendar)
        val shiZhu = Lunar.getCyclicalString(
            lunarCalculator.cyclicalTime, mLunarDataFactory
        )
        // The title array must have at least four entries, ordered year, month, day, hour.
        val list = listOf(
            HuangLiDetails(
                key = fotmatter[0],
                value = nianZhu,
                isSiZhu = true,
            ),
            HuangLiDetails(
                key = fotmatter[1],
                value = yueZhu,
                isSiZhu = true,
            ),
            HuangLiDetails(
                key = fotmatter[2],
                value = riZhu,
                isSiZhu = true,
            ),
            HuangLiDetails(
                key = fotmatter[3],
                value = shiZhu,
                isSiZhu = true,
            ),
        )

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * luckyzodiac[0] is the 六合 animal, and [1] and [2] are the two 三合 animals. Each index is used
     * in both the animal and the branch array, so those arrays must line up.
     */
    private fun getLuckZodiac(data: AlmanacData): HuangLiDetailsData {
        val luckyzodiac = data.luckyzodiac
        val lhShengxiao = ToastUtils.getStringArray(R.array.oms_mmc_animals)
        val lhDizhi = ToastUtils.getStringArray(R.array.oms_mmc_di_zhi)

        val luckSixShengxiao = lhShengxiao[luckyzodiac[0]]
        val luck6ShengxiaoTitle = ToastUtils.getString(
            R.string.almanac_luck_shengxiao_six
        ) + luckSixShengxiao
        val luck6ShengxiaoDesc = ResourceUtils.getFormattedString(
            R.string.almanac_lucky_zodiac_lh,
            luckSixShengxiao,
            lhDizhi[luckyzodiac[0]]
        )

        // The title is the label followed by the two animals joined with "、".
        val luckTwoShengxiaoTitle =
            ToastUtils.getString(R.string.almanac_luck_shengxiao_three) + lhShengxiao[luckyzodiac[1]] + "、" + lhShengxiao[luckyzodiac[2]]
        val luckTwoShengxiaoDesc = ResourceUtils.getFormattedString(
            R.string.almanac_lucky_zodiac_sh,
            lhShengxiao[luckyzodiac[1]],
            lhDizhi[luckyzodiac[1]],
            lhShengxiao[luckyzodiac[2]],
            lhDizhi[luckyzodiac[2]]
        )

        val list = mutableListOf<HuangLiDetails>()
        list.add(HuangLiDetails(luck6ShengxiaoTitle, luck6ShengxiaoDesc))
        list.add(HuangLiDetails(luckTwoShengxiaoTitle, luckTwoShengxiaoDesc))

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * The day's cyclical index gives the stem by % 10 and the branch by % 12. For example, 13
     * gives stem 3 and branch 1.
     */
    private fun getWuXing(data: AlmanacData): HuangLiDetailsData {
        val list = arrayListOf<HuangLiDetails>()

        val tiangan = Lunar.getTianGanString(
            data.cyclicalDay % 10, mLunarDataFactory
        )
        val dizhi = Lunar.getDiZhiString(
            data.cyclicalDay % 12, mLunarDataFactory
        )
        // Keeps only the text before the first "#", so "X#Y" becomes "X".
        var nayin = data.nayinwuxingStr
        if (nayin.contains("#")) {
            nayin = nayin.substring(0, nayin.indexOf("#"))
        }

        // Needs three titles, in order stem, branch, 纳音.
        val wuxingTitle = ToastUtils.getStringArray(R.array.almanac_wuxing_analysis_title)
        val belong = ToastUtils.getString(R.string.alc_hl_home_wuxing_analysis_belong)
        list.add(
            HuangLiDetails(
                key = "${wuxingTitle[0]}：",
                value = "$tiangan${belong}${data.tianGanWuXingStr}",
                isSiZhu = true
            )
        )
        list.add(
            HuangLiDetails(
                key = "${wuxingTitle[1]}：",
                value = "$dizhi${belong}${data.diZhiWuXingStr}",
                isSiZhu = true
            )
        )
        list.add(
            HuangLiDetails(
                key = "${wuxingTitle[2]}：",
                value = nayin,
                isSiZhu = true
            )
        )

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * Uses the first analysis line that contains xingXiuStr. The shown text is whatever follows
     * the first "#", or the whole line when there is no "#".
     */
    private fun getErShiBaXiu(data: AlmanacData): HuangLiDetailsData {
        val list = arrayListOf<HuangLiDetails>()

        val xingxiuAnalysis = ToastUtils.getStringArray(R.array.almanac_xingxiu_analysis)
        run outer@{
            xingxiuAnalysis.forEach {
                if (it.contains(data.xingXiuStr)) {
                    val realDesc = if (it.contains("#")) {
                        it.substring(it.indexOf("#") + 1)
                    } else {
                        it
                    }
                    list.add(
                        HuangLiDetails(
                            key = data.xingXiuStr,
                            value = realDesc
                        )
                    )
                    return@outer
                }
            }
        }

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list,
        )
    }

    /**
     * The taishen string is split by position: chars 0–1 are matched against stems, char 2 against
     * branches, and from index 4 on is the direction. Char 3 is skipped. It must be at least four
     * characters, or substring(4) throws. For example, "ABCDEF" gives "AB", "C" and "EF".
     */
    private fun getTaiShen(data: AlmanacData): HuangLiDetailsData {
        // 胎神
        val taishenKeyStrArr = ToastUtils.getStringArray(R.array.almanac_taishen_key)
        val taishenValueStrArr = ToastUtils.getStringArray(R.array.almanac_taishen_value)

        val taishen = data.taishen
        val taishenTianGan = taishen.substring(0, 2)
        val taisenDiZhi = taishen[2].toString()
        val taishenDirection = taishen.substring(4)
        var taishenTianGanDetail = ""
        run outer@{
            // The first ten keys are searched for the stem part. An error occurs if the key array
            // has fewer than ten entries.
            for (i in 0 until 10) {
                if (taishenKeyStrArr[i].contains(taishenTianGan)) {
                    taishenTianGanDetail = taishenValueStrArr[i]
                    return@outer
                }
            }
        }
        var taishenDiZhiDetail = ""
        run outer@{
            // Keys from index 10 on are searched for the branch character, and the first match
            // wins.
            for (i in 10 until taishenKeyStrArr.size) {
                if (taishenKeyStrArr[i].contains(taisenDiZhi)) {
                    taishenDiZhiDetail = taishenValueStrArr[i]
                    return@outer
                }
            }
        }
        val taishenTitle = ResourceUtils.getString(R.string.almanac_taishen_today_position) + taishen
        // Both details are joined with 和. With no stem match, only the branch detail is used,
        // which is empty if that also failed.
        val taishenDesc = if (taishenTianGanDetail.isNotEmpty()) {
            "${taishenTianGanDetail}和${taishenDiZhiDetail}"
        } else {
            taishenDiZhiDetail
        }
        val taishenAnalysis = ResourceUtils.getFormattedString(
            R.string.almanac_taishen_analysis,
            taishenDesc,
            taishenDirection
        )
        val list = arrayListOf<HuangLiDetails>()
        list.add(
            HuangLiDetails(
                key = taishenTitle,
                value = taishenAnalysis
            )
        )
        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * Copies the three 彭祖 label and description pairs as they are, in stem, branch, 建除 order.
     */
    private fun getPengZuBaiJi(data: AlmanacData): HuangLiDetailsData {
        val list = listOf(
            HuangLiDetails(data.pzGanLabel, data.pzGanDesc),
            HuangLiDetails(data.pzZhiLabel, data.pzZhiDesc),
            HuangLiDetails(data.pzJianchuLabel, data.pzJianchuDesc)
        )

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * Same first-contains match as 二十八宿. break@outer stops at the first line containing
     * jianChuStr.
     */
    private fun getShiErShen(data: AlmanacData): HuangLiDetailsData {
        val list = arrayListOf<HuangLiDetails>()

        val shierShenAnalysis = ToastUtils.getStringArray(R.array.almanac_jianchu_analysis)
        outer@ for (value in shierShenAnalysis) {
            if (value.contains(data.jianChuStr)) {
                val desc = if (value.contains("#")) {
                    value.substring(value.indexOf("#") + 1)
                } else {
                    value
                }
                list.add(
                    HuangLiDetails(
                        key = data.jianChuStr,
                        value = desc
                    )
                )
                break@outer
            }
        }

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * -1 marks a missing 胡禄 or 禄 index, and that row is skipped. So the list can hold zero, one or
     * two rows.
     */
    private fun getRiLu(data: AlmanacData): HuangLiDetailsData {
        val list = arrayListOf<HuangLiDetails>()

        // 胡禄
        var hulu = ""
        if (data.luHu != -1) {
            hulu = ResourceUtils.getFormattedString(
                R.string.alc_card_feixing_hulu,
                ToastUtils.getStringArray(R.array.oms_mmc_di_zhi)[data.luHu]
            )

            // The 胡禄 row has a title only, with an empty value.
            list.add(
                HuangLiDetails(
                    key = hulu,
                    value = ""
                )
            )
        }

        // 禄
        var jinlu = ""
        if (data.luJin != -1) {
            // One stem name fills both the 禄 title and its description.
            val text = ToastUtils.getStringArray(R.array.oms_mmc_tian_gan)[data.luJin]
            jinlu = ResourceUtils.getFormattedString(R.string.alc_card_feixing_jinlu, text)
            val desc = ResourceUtils.getFormattedString(R.string.alc_card_feixing_jinlu_desc, text)

            list.add(
                HuangLiDetails(
                    key = jinlu,
                    value = desc
                )
            )
        }

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * liuyao indexes both the names and the descriptions, so the two arrays must be the same
     * length.
     */
    private fun getLiuYao(data: AlmanacData): HuangLiDetailsData {
        val name = ToastUtils.getStringArray(R.array.alc_data_liuyao)[data.liuyao]
        // 解释
        val desc = ToastUtils.getStringArray(R.array.alc_data_liuyao_desc)[data.liuyao]

        val list = listOf(
            HuangLiDetails(
                key = name,
                value = desc
            )
        )
        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * Builds one row that describes the month and the day's 候, plus a description that summarises
     * all three 候 of the current solar term.
     */
    private fun getWuHou(data: AlmanacData): HuangLiDetailsData {
        val oldData = data

        val title = ToastUtils.getStringArray(R.array.alc_data_wuhou)[data.wuhou]

        // 月候
        val stringBuilder = StringBuilder()
        val lunarMonth = data.lunarMonth
        // Values above 12 are folded back by subtracting 12, then made zero-based. For example, 1
        // gives 0, which is branch index 2 with 孟 and 春. And 14 gives 1, which is branch index 3
        // with 仲 and 春.
        val month = (if (lunarMonth > 12) lunarMonth - 12 else lunarMonth) - 1
        val monthStr = (month + 2) % 12
        stringBuilder
            .append("农历${data.lunarMonthStr}亦称${dizhiArray[monthStr]}月")
            .append("，属${monthSortArray[month % 3]}${seasonsArray[month / 3]}。")

        // 日候
        var oData = oldData
        val isTheSameDay =
            data.jieqi == -1 // 记录该日期是否是节气日 -1 不是节气日

        // On a day that is not a solar-term day, oData is replaced by the data of the nearest
        // earlier solar-term day. On a term day it stays as the original data.
        if (isTheSameDay) {
            val dayCalendar = oldData.toCalendar()
            do {
                dayCalendar.add(Calendar.DAY_OF_MONTH, -1)
                oData = AlmanacCalculator.getAlmanacData(
                    Utils.getApp(),
                    dayCalendar.clone() as Calendar
                )
            } while (oData.jieqi == -1)
        }

        // Days are counted from oData.solar to data.solar. On a term day both arguments are the
        // same date.
        val jq_day =
            CalendarUtils.daysBetween(oData.solar, data.solar).toInt()

        // 入气天数
        stringBuilder
            .append("今天是${oData.jieQiName}节气中的第${jq_day + 1}天")// 入气天数
            .append("，物候为${oData.jieQiName}${houSortArray[(min(houSortArray.size - 1, (jq_day / 5)))]}候${title}。")
            .append(ToastUtils.getStringArray(R.array.alc_data_wuhou_desc)[data.wuhou])

        val list = listOf(
            HuangLiDetails(
                key = title,
                value = stringBuilder.toString()
            )
        )

        // The summary reads indices jieqi, jieqi + 24 and jieqi + 48, so both arrays must hold
        // three runs of 24. For example, jieqi 5 reads 5, 29 and 53.
        val builder = java.lang.StringBuilder()
        builder.append("今天是${oData.jieQiName}节气物候\n\n")

        // 当前节气索引
        var index = oData.jieqi
        builder.append("${houSortArray[0]}候: ${ToastUtils.getStringArray(R.array.alc_data_wuhou)[index]}\n")
        builder.append("${ToastUtils.getStringArray(R.array.alc_data_wuhou_desc)[index]}\n\n")

        index += 24
        builder.append("${houSortArray[1]}候: ${ToastUtils.getStringArray(R.array.alc_data_wuhou)[index]}\n")
        builder.append("${ToastUtils.getStringArray(R.array.alc_data_wuhou_desc)[index]}\n\n")

        index += 24
        builder.append("${houSortArray[2]}候: ${ToastUtils.getStringArray(R.array.alc_data_wuhou)[index]}\n")
        builder.append(ToastUtils.getStringArray(R.array.alc_data_wuhou_desc)[index])

        // Unlike the other types, the explanation is appended to the summary rather than used
        // alone. A blank line separates the two only when the explanation is non-empty.
        getExplain(type)?.content?.run {
            // 添加其他说明文字
            if (this.isNotEmpty()) {
                if (builder.isNotEmpty()) {
                    builder.append("\n\n")
                }
            }
            builder.append(this)
        }

        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = builder.toString(),
            list = list
        )
    }

    /**
     * jinfujing indexes both the names and the descriptions, so the two arrays must be the same
     * length.
     */
    private fun getJinFuJing(data: AlmanacData): HuangLiDetailsData {
        val name = ToastUtils.getStringArray(R.array.alc_data_jinfujing)[data.jinfujing]
        // 解释
        val desc = ToastUtils.getStringArray(R.array.alc_data_jinfujing_desc)[data.jinfujing]

        val list = listOf(
            HuangLiDetails(
                key = name,
                value = desc
            )
        )
        return HuangLiDetailsData(
            type = type,
            title = type.tabText,
            description = getExplain(type)?.content,
            list = list
        )
    }

    /**
     * Maps each type to its explanation field. JiShen and XiongSha share jsxs, and ChongSha and
     * XingYunShengXiao share csxh. Any type not listed falls through to null.
     */
    private fun getExplain(type: AlmanacType): Explain? {
        if (explainData == null) {
            return null
        }
        when (type) {
            AlmanacType.ChongSha -> {
                return explainData?.csxh
            }
            AlmanacType.JiShen -> {
                return explainData?.jsxs
            }
            AlmanacType.XiongSha -> {
                return explainData?.jsxs
            }
            AlmanacType.HuangDao -> {
                return explainData?.hdhd
            }
            AlmanacType.SiZhu -> {
                return explainData?.sz
            }
            AlmanacType.XingYunShengXiao -> {
                return explainData?.csxh
            }
            AlmanacType.WuXing -> {
                return explainData?.nywx
            }
            AlmanacType.ErShiBaXiu -> {
                return explainData?.ebxx
            }
            AlmanacType.TaiShen -> {
                return explainData?.ts
            }
            AlmanacType.PengZuBaiJi -> {
                return explainData?.pzbj
            }
            AlmanacType.ShiErShen -> {
                return explainData?.jcses
            }
            AlmanacType.RiLu -> {
                return explainData?.rl
            }
            AlmanacType.LiuYao -> {
                return explainData?.ly
            }
            AlmanacType.WuHou -> {
                return explainData?.wh
            }
            AlmanacType.JinFuJing -> {
                return explainData?.jfj
            }
            AlmanacType.YiJi -> {
                return explainData?.yj
            }
        }

        return null
    }

    /**
     * Other types pass through unchanged. For YiJi it returns model.clone() carrying only the
     * matching ads, leaving model's own list unassigned, or null when nothing matches. A null
     * adList also yields null, so the block is dropped.
     */
    private fun isNeedShowBlock(
        model: AdBlockModel
    ): AdBlockModel? {
        if (type != AlmanacType.YiJi) {
            return model
        }

        val list = arrayListOf<AdContentModel>()
        // Because of reversed(), the kept ads end up in the opposite order to adList.
        model.adList?.reversed()?.forEach { item ->
            if (isNeedShowContent(item)) {
                list.add(item)
            }
        }

        if (list.isNotEmpty()) {
            val apiModel = model.clone()
            apiModel.adList = list
            return apiModel
        }

        return null

    }

    /**
     * An ad shows when its extend holds no keyword list. With keywords, it shows only if the day's
     * 宜 text, passed through ChineseConverter.t2Cn, matches at least one keyword via
     * containsIngoreCn. A blank 宜 text hides it.
     */
    private fun isNeedShowContent(model: AdContentModel): Boolean {
        return try {
            // 获取宜忌列表
            val extend = model.extend
            val yijiList: List<String>? = if (extend.isNullOrEmpty()) {
                null
            } else {
                try {
                    Gson().fromJson<List<String>>(
                        extend,
                        object : TypeToken<List<String>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            }

            if (yijiList.isNullOrEmpty()) {
                true
            } else {
                // If data is still null, !! throws, the outer catch returns true, and the ad is
                // shown.
                val aimData = data!!.yidata.toString()
                if (aimData.trim().isEmpty()) {
                    false
                } else {
                    val cnTxt = ChineseConverter.t2Cn(aimData)
                    yijiList.any {
                        cnTxt.containsIngoreCn(it)
                    }
                }
            }
        } catch (ex: Throwable) {
            // Any failure during the check leaves the ad visible rather than hiding it.
            true
        }

    }
}
