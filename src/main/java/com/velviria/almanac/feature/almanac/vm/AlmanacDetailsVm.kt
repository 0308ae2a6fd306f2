/*
 * Builds one detail card per almanac tab for a chosen day and publishes the list through LiveData
 * for the screen to render. init turns a timestamp into an AlmanacData and fills itemsList.
 * loadPageData fetches ad blocks, stores them in pageListData and rebuilds the list so each card
 * picks up its banner. updateItemList sends each tab type to a builder that reads resource string
 * arrays, either indexed by fields of almanacData or searched for its text, and getAdBlock
 * attaches the block whose flag matches the tab. init must run before loadPageData's callback,
 * onIntroClick or any builder, because those read the lateinit almanacData.
 */
package com.velviria.almanac.feature.almanac.vm

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.base.algorithmic.Algorithm
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.enum_.findByAction
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.feature.R
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.AlmanacTextHelper
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.utils.Utils

import java.util.ArrayList
import java.util.Calendar

import kotlin.math.max

import service.ServiceLocator

import model.AlmanacDetailItem
import model.AlmanacTextItem

import oms.mmc.bcdialog.manager.BCDialogManager
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class AlmanacDetailsVm : LoadingViewModel() {

    /**
     * The order here is the order of the cards that updateItemList emits and the index space that
     * getSelectTabIndex returns. YiJi has no branch of its own in updateItemList and reaches
     * getYiJiData through the else case.
     */
    val tabs = MutableLiveData(
        listOf(
            AlmanacType.YiJi, AlmanacType.ChongSha, AlmanacType.JiShen, AlmanacType.XiongSha,
            AlmanacType.HuangDao, AlmanacType.SiZhu, AlmanacType.XingYunShengXiao, AlmanacType.WuXing,
            AlmanacType.ErShiBaXiu, AlmanacType.TaiShen, AlmanacType.PengZuBaiJi, AlmanacType.ShiErShen,
            AlmanacType.WuHou, AlmanacType.RiLu, AlmanacType.LiuYao, AlmanacType.JinFuJing
        )
    )

    /**
     * 各选项卡的详情数据
     */
    val itemsList = MutableLiveData<List<*>?>()

    /**
     * 标题栏右侧图标数据
     */
    val titleRightData = MutableLiveData<AdBlockModel>()

    /**
     * Holds the blocks from the last successful loadPageData, minus the title_right_icon block. It
     * is cleared and refilled on each load. getAdBlock reads it and may remove contents from the
     * YiJi block held here.
     */
    private val pageListData = ArrayList<AdBlockModel>()

    /**
     * Set only by init. Every builder, getAdBlock (through isNeedShowContent) and onIntroClick
     * read it.
     */
    private lateinit var almanacData: AlmanacData

    /**
     * A block belongs to a tab when its flag equals this prefix plus the tab's action. For an
     * action "x", the flag would be "bottom_banner_x".
     */
    private val flagKey = "bottom_banner_"

    /**
     * This is the same array that forms the first part of the combined list in getYiJiData. The
     * indices in an ad's extend field refer to positions in this array only.
     */
    private val yijiLabels by lazy {
        ResourceUtils.getStringArray(R.array.almanac_yiji_list)
    }

    /**
     * 冲煞冲解析文案
     */
    private fun getChongSha(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        // data.animal supplies both the animal name and the earthly-branch name of the day.
        // data.animalzc supplies both names for the clashing side.
        val shengxiao = Lunar.getAnimal(data.animal, mLunarDataFactory)
        val dizhi = Lunar.getDiZhiString(data.animal, mLunarDataFactory)
        val chongxiao = Lunar.getAnimal(data.animalzc, mLunarDataFactory)
        val chongdizhi = Lunar.getDiZhiString(data.animalzc, mLunarDataFactory)

        // animalfw is used directly as an index, so it must lie within the bounds of this array.
        val fanwei = ResourceUtils.getStringArray(R.array.almanac_chongsha_fanwei)[data.animalfw]

        // The six arguments must keep this order to match the placeholders of the title resource.
        // The analysis text below takes only the first four.
        val key = ResourceUtils.getFormattedString(
            R.string.almanac_zhengchong_analysis_title,
            shengxiao, chongxiao, dizhi, chongdizhi, fanwei, data.animalns
        )

        val analysisText = ResourceUtils.getFormattedString(
            R.string.almanac_zhengchong_analysis,
            shengxiao, chongxiao, dizhi, chongdizhi
        )

        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = listOf(AlmanacTextItem(key, analysisText)),
            banner = getAdBlock(type)
        )
    }

    /**
     * 二十八象解析文案
     */
    private fun getErShiBaXiu(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        val items = ArrayList<AlmanacTextItem>()
        // The first entry whose text contains xingXiuStr is used, and the search stops there. Only
        // the text after its first '#' is kept, so "A#desc" yields "desc". If no entry matches,
        // the card has no text items.
        val origin = ToastUtils.getStringArray(R.array.almanac_xingxiu_analysis)

        for (xingxiuOrigin in origin) {
            var xingxiu = xingxiuOrigin
            if (xingxiu.contains(data.xingXiuStr)) {
                if (xingxiu.contains("#")) {
                    xingxiu = xingxiu.substring(xingxiu.indexOf("#") + 1, xingxiu.length)
                }
                items.add(AlmanacTextItem(data.xingXiuStr, xingxiu))
                break
            }
        }
        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = items,
            banner = getAdBlock(type)
        )
    }

    /**
     * 每日星神类型数据
     */
    private fun getHuangHeiDao(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {

        // Same search as getErShiBaXiu, except the whole matching entry is shown with no '#'
        // stripping.
        val mushenAnaly = ToastUtils.getStringArray(R.array.almanac_zhirixingshen_analysis)

        val items = ArrayList<AlmanacTextItem>()
        for (analyStr in mushenAnaly) {
            if (analyStr.contains(data.xingshenStr)) {
                items.add(AlmanacTextItem(data.xingshenStr, analyStr))
                break
            }
        }

        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = items,
            banner = getAdBlock(type)
        )
    }

    /**
     * 吉神宜趋数据
     */
    private fun getJiShen(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        // The two arrays are parallel: value i describes key i.
        val jishenList = ToastUtils.getStringArray(R.array.almanac_jishen_yichu_key)
        val jiyi = ToastUtils.getStringArray(R.array.almanac_jishen_yichu_value)

        val items = ArrayList<AlmanacTextItem>()
        if (!data.jishen.isNullOrEmpty()) {
            // Each name from the '#'-separated field produces one item, in the field's order,
            // duplicates included.
            val jishens = AlmanacTextHelper.splitByHash(data.jishen)
            for (jishen in jishens) {
                val i = jishenList.indexOf(jishen)
                // A name missing from the key array would give index -1, so it gets an empty
                // description instead of indexing the value array.
                if (i == -1) {
                    items.add(AlmanacTextItem(jishen, ""))//避免意外数据没有解析导致闪退
                } else {
                    items.add(AlmanacTextItem(jishen, jiyi[i]))
                }
            }
        }
        // The same bottom title is shown on every day's JiShen card.
        val bottom = ToastUtils.getString(R.string.almanac_jishen_yichu_analysis)
        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = items,
            bottomTitle = bottom,
            banner = getAdBlock(type)
        )
    }

    /**
     * 金符经数据
     */
    private fun getJinFuJing(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        // data.jinfujing indexes both arrays, so the name and description arrays must stay aligned
        // and the same length.
        val key = ToastUtils.getStringArray(R.array.alc_data_jinfujing)[data.jinfujing]
        val analysisText = ToastUtils.getStringArray(R.array.alc_data_jinfujing_desc)[data.jinfujing]

        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = listOf(AlmanacTextItem(key, analysisText)),
            banner = getAdBlock(type)
        )
    }

    /**
     * 六曜数据
     */
    private fun getLiuYao(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        // data.liuyao indexes the name and description arrays in parallel, as in getJinFuJing.
        val key = ToastUtils.getStringArray(R.array.alc_data_liuyao)[data.liuyao]
        val analysisText = ToastUtils.getStringArray(R.array.alc_data_liuyao_desc)[data.liuyao]

        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = listOf(AlmanacTextItem(key, analysisText)),
            banner = getAdBlock(type)
        )
    }

    /**
     * 星运生肖
     */
    private fun getLuckZodiac(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        // luckyzodiac needs at least three entries. Entry 0 gives the single animal of the first
        // item, and entries 1 and 2 are paired in the second item. The same index picks from both
        // the animal array and the earthly-branch array, so those arrays are aligned. With [a, b,
        // c], the titles are six-title + animals[a] and three-title + animals[b]、animals[c].
        val luckyZodiacList = data.luckyzodiac
        val shengxiaoStr = ToastUtils.getStringArray(R.array.oms_mmc_animals)
        val dizhiStr = ToastUtils.getStringArray(R.array.oms_mmc_di_zhi)
        val shengxiaoname_luck6 = shengxiaoStr[luckyZodiacList[0]]
        val luckshengxiaotitle6 = ToastUtils.getString(R.string.almanac_luck_shengxiao_six) + shengxiaoname_luck6

        val luckyzodiac_luck6 = ResourceUtils.getFormattedString(
            R.string.almanac_lucky_zodiac_lh,
            shengxiaoname_luck6, dizhiStr[luckyZodiacList[0]]
        )

        val shengxiao_hulu = shengxiaoStr[luckyZodiacList[1]] + "、" + shengxiaoStr[luckyZodiacList[2]]
        val luckshengxiaotitle3 = ToastUtils.getString(R.string.almanac_luck_shengxiao_three) + shengxiao_hulu

        val luckyzodiac_luck3 =
            ResourceUtils.getFormattedString(
                R.string.almanac_lucky_zodiac_sh,
                shengxiaoStr[luckyZodiacList[1]],
                dizhiStr[luckyZodiacList[1]],
                shengxiaoStr[luckyZodiacList[2]],
                dizhiStr[luckyZodiacList[2]]
            )

        val items = ArrayList<AlmanacTextItem>()
        items.add(AlmanacTextItem(luckshengxiaotitle6, luckyzodiac_luck6))
        items.add(AlmanacTextItem(luckshengxiaotitle3, luckyzodiac_luck3))

        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = items,
            banner = getAdBlock(type)
        )
    }

    /**
     * 彭祖百忌数据
     */
    private fun getPengZuBaiJi(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        // The three label/description pairs come straight from the data with no lookup.
        val items = listOf(
            AlmanacTextItem(data.pzGanLabel, data.pzGanDesc),
            AlmanacTextItem(data.pzZhiLabel, data.pzZhiDesc),
            AlmanacTextItem(data.pzJianchuLabel, data.pzJianchuDesc)
        )

        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = items,
            banner = getAdBlock(type)
        )
    }

    /**
     * 日禄
     */
    private fun getRiLu(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        // Each part is optional. A value of -1 drops its item, so the card can be empty when both
        // are -1.
        val items = ArrayList<AlmanacTextItem>()

        //飞星日禄
        if (-1 != data.luHu) {
            val dizhis = ToastUtils.getStringArray(R.array.oms_mmc_di_zhi)
            // luHu indexes the earthly-branch array, and this item has a title only, with an empty
            // description.
            val luHuTitle = ResourceUtils.getFormattedString(R.string.alc_card_feixing_hulu, dizhis[data.luHu])
            items.add(AlmanacTextItem(luHuTitle, ""))
        }

        //飞星禄
        if (-1 != data.luJin) {
            // luJin indexes the heavenly-stem array. The stem name fills both the title format and
            // the description format.
            val zhiStr = ToastUtils.getStringArray(R.array.oms_mmc_tian_gan)[data.luJin]
            val jinlu = ResourceUtils.getFormattedString(R.string.alc_card_feixing_jinlu, zhiStr)
            val jinluStr = ResourceUtils.getFormattedString(R.string.alc_card_feixing_jinlu_desc, zhiStr)
            items.add(AlmanacTextItem(jinlu, jinluStr))
        }

        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = items,
            banner = getAdBlock(type)
        )
    }

    /**
     * 十二神煞类型数据
     */
    private fun getShiErShen(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        val items = ArrayList<AlmanacTextItem>()
        // Same first-match search and after-'#' trimming as getErShiBaXiu, keyed by jianChuStr.
        val mshenAnaly = ToastUtils.getStringArray(R.array.almanac_jianchu_analysis)
        for (analyStr in mshenAnaly) {
            var analyStr0 = analyStr
            if (analyStr0.contains(data.jianChuStr)) {
                if (analyStr0.contains("#")) {
                    analyStr0 = analyStr0.substring(analyStr0.indexOf("#") + 1, analyStr0.length)
                }
                items.add(AlmanacTextItem(data.jianChuStr, analyStr0))
                break
            }
        }

        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = items,
            banner = getAdBlock(type)
        )
    }

    /**
     * 四柱解析
     */
    private fun getSiZhu(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        // In the year and month strings, '#' becomes a space. In the day string, spaces are
        // removed.
        val nianwz = AlmanacTextHelper.replaceHashWithSpace(data.cyclicalYearStr)
        val yuewz = AlmanacTextHelper.replaceHashWithSpace(data.cyclicalMonthStr)
        val rizhu = AlmanacTextHelper.removeSpaces(data.cyclicalDayStr)
        val siZhuName = ToastUtils.getStringArray(R.array.almanac_bazi_analysis_title)
        // The calendar starts at the current moment. set changes only year, month and day, so the
        // hour pillar below uses the current clock time placed on the data's date.
        val cal = Calendar.getInstance()
        cal.set(data.solarYear, data.solarMonth, data.solarDay)
        val shizhu = Lunar.getCyclicalString(LunarCalculator.getLunar(cal).cyclicalTime, mLunarDataFactory)
        // siZhuName must hold at least four titles, in year, month, day, hour order.
        val items = listOf(
            AlmanacTextItem(siZhuName[0], nianwz),
            AlmanacTextItem(siZhuName[1], yuewz),
            AlmanacTextItem(siZhuName[2], rizhu),
            AlmanacTextItem(siZhuName[3], shizhu)
        )

        val bazi = ToastUtils.getString(R.string.almanac_bazi_jiexi)
        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = items,
            bottomTitle = bazi,
            banner = getAdBlock(type)
        )
    }

    /**
     * 胎神占方
     */
    private fun getTaiShen(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        val taishenKey = ToastUtils.getStringArray(R.array.almanac_taishen_key)
        val taishenValue = ToastUtils.getStringArray(R.array.almanac_taishen_value)

        val taiShenOrigin = data.taishen

        // The string is read by position, so it needs at least four characters. For "ABCDE", this
        // gives "AB", the direction "C" from index 2, and the deity text "E" from index 4. The
        // character at index 3 is skipped.
        val enFei = taiShenOrigin.substring(0, 2) // 占

        val fangByRi = taiShenOrigin[2].toString() //方
        val shenByRi = taiShenOrigin.substring(4) //神

        var xingmen = ""
        // Keys 0 to 9 are matched against the two-character part. Keys from 10 on are matched
        // against the direction character, so the key array needs at least ten entries and the
        // value array must be parallel to it.
        for (i in 0..9) {
            val tmpKey = taishenKey[i]
            if (tmpKey.contains(enFei)) {
                xingmen = taishenValue[i]
                break
            }
        }

        var enByRi = ""
        for (i in 10 until taishenKey.size) {
            val tmpKey = taishenKey[i]
            if (tmpKey.contains(fangByRi)) {
                enByRi = taishenValue[i]
                break
            }
        }

        val taishenposition = ResourceUtils.getString(R.string.almanac_taishen_today_position) + taiShenOrigin
        // When the first lookup finds nothing, only the direction text is used. Otherwise both
        // texts are joined by the literal character. If neither matches, the format receives an
        // empty string.
        val her: String = if (xingmen.isEmpty()) enByRi else xingmen + "和" + enByRi
        val taishenAnaly = ResourceUtils.getFormattedString(R.string.almanac_taishen_analysis, her, shenByRi)
        val items = listOf(
            AlmanacTextItem(taishenposition, taishenAnaly)
        )

        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = items,
            banner = getAdBlock(type)
        )
    }

    /**
     * 物候类型数据
     */
    private fun getWuHou(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        // data.wuhou indexes the name and description arrays in parallel.
        val wuhouKey = ToastUtils.getStringArray(R.array.alc_data_wuhou)[data.wuhou]
        val wuhouValue = ToastUtils.getStringArray(R.array.alc_data_wuhou_desc)[data.wuhou]

        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = listOf(AlmanacTextItem(wuhouKey, wuhouValue)),
            banner = getAdBlock(type)
        )
    }

    /**
     * 五行
     */
    private fun getWuXing(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        val items = ArrayList<AlmanacTextItem>()
        // Both the stem and the branch come from cyclicalDay. It is reduced modulo 10 for the stem
        // and modulo 12 for the branch, so 23 gives stem index 3 and branch index 11.
        val year = data.cyclicalDay % 10
        val month = data.cyclicalDay % 12
        val tianGanStr = Lunar.getTianGanString(year, mLunarDataFactory)
        val diZhiStr = Lunar.getDiZhiString(month, mLunarDataFactory)
        var nayinwuxingStr = data.nayinwuxingStr
        // Only the text before the first '#' is kept, so "X#Y" becomes "X".
        if (nayinwuxingStr.contains("#")) {
            nayinwuxingStr = nayinwuxingStr.substring(0, nayinwuxingStr.indexOf("#"))
        }
        val wx = ToastUtils.getString(R.string.alc_hl_home_wuxing_analysis_belong)
        // The three titles line up with the stem item, the branch item and the nayin item added
        // below, in that order.
        val wuxingName = ToastUtils.getStringArray(R.array.almanac_wuxing_analysis_title)
        //天干+五行
        val yearStr = tianGanStr + wx + data.tianGanWuXingStr
        items.add(AlmanacTextItem(wuxingName[0], yearStr))

        //地支+五行
        val monthStr = diZhiStr + wx + data.diZhiWuXingStr
        items.add(AlmanacTextItem(wuxingName[1], monthStr))

        //纳音五行
        items.add(AlmanacTextItem(wuxingName[2], nayinwuxingStr))

        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = items,
            banner = getAdBlock(type)
        )
    }

    /**
     * 凶神宜忌类型数据
     */
    private fun getXiongSha(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        // This mirrors getJiShen with the XiongSha key and value arrays. A name not found in the
        // keys gets an empty description.
        val xiongshen = ToastUtils.getStringArray(R.array.almanac_xiongshen_yiji_key)
        val yiji = ToastUtils.getStringArray(R.array.almanac_xiongshen_yiji_value)
        val items = ArrayList<AlmanacTextItem>()
        if (!data.xiongshen.isNullOrEmpty()) {
            val xiongshens = AlmanacTextHelper.splitByHash(data.xiongshen)
            for (jishen in xiongshens) {
                val i = xiongshen.indexOf(jishen)
                if (i == -1) {
                    items.add(AlmanacTextItem(jishen, ""))//避免意外数据没有解析导致闪退
                } else {
                    items.add(AlmanacTextItem(jishen, yiji[i]))
                }
            }
        }
        val bottom = ToastUtils.getString(R.string.almanac_xiongshen_yiji_analysis)
        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            textItems = items,
            bottomTitle = bottom,
            banner = getAdBlock(type)
        )
    }

    /**
     * 宜忌
     */
    private fun getYiJiData(type: AlmanacType, data: AlmanacData): AlmanacDetailItem {
        // The two lists are concatenated in the same order as the two description arrays below.
        // Position k of the second label list therefore sits at size-of-first + k in both combined
        // lists, and the pairs must stay aligned.
        val yidata: String = data.yidata.toString()
        val jidata: String = data.jidata.toString()

        val yijiList = ToastUtils.getStringArray(R.array.almanac_yiji_list)
        val yijiList2 = ToastUtils.getStringArray(R.array.almanac_yiji_list2)
        val yijis = ArrayList<String>()
        yijis.addAll(yijiList)
        yijis.addAll(yijiList2)

        val yijiAnalysis = ToastUtils.getStringArray(R.array.almanac_yiji_analysis)
        val yijiAnalysis2 = ToastUtils.getStringArray(R.array.almanac_yiji_analysis2)

        val descs = ArrayList<String>()
        descs.addAll(yijiAnalysis)
        descs.addAll(yijiAnalysis2)

        val yis = ArrayList<AlmanacTextItem>()
        if (yidata.isNotEmpty()) {
            // '#' is the separator when present. Otherwise the words are split on single spaces.
            val yijiDatas = if (yidata.contains("#")) {
                yidata.split("#")
            } else {
                yidata.split(" ")
            }
            for (yiji in yijiDatas) {
                // A word not in the combined list gives -1. descs[-1] then throws, and the catch
                // gives it an empty description. An index past the end of descs is handled the
                // same way.
                val index = yijis.indexOf(yiji)
                try {
                    yis.add(AlmanacTextItem(yiji, descs[index]))
                } catch (e: Throwable) {
                    yis.add(AlmanacTextItem(yiji, ""))//若此处出现错误，有可能是以上yiji的描述文件未更新
                }
            }
        }

        val jis = ArrayList<AlmanacTextItem>()
        if (jidata.isNotEmpty()) {
            val jiDatas = if (jidata.contains("#")) {
                jidata.split("#")
            } else {
                jidata.split(" ")
            }
            for (ji in jiDatas) {
                // Ji words are looked up in the same combined label and description lists as the
                // yi words.
                val index = yijis.indexOf(ji)
                try {
                    jis.add(AlmanacTextItem(ji, descs[index]))
                } catch (e: Throwable) {
                    jis.add(AlmanacTextItem(ji, ""))//若此处出现错误，有可能是以上ji的描述文件未更新
                }
            }
        }

        // The yi and ji pairs go into their own fields instead of textItems.
        return AlmanacDetailItem(
            type = type,
            title = type.tabText,
            yiPairs = yis,
            jiPairs = jis,
            banner = getAdBlock(type)
        )
    }

    /**
     * The copy is a new list that holds the same block objects, so removals from a block's adList
     * below change the stored block. On every call, whatever type is requested, the YiJi block's
     * contents are filtered by isNeedShowContent against almanacData. The first block whose flag
     * matches the requested type is returned, and null is returned when none match, as before any
     * load has finished.
     */
    private fun getAdBlock(type: AlmanacType): AdBlockModel? {
        val pageListData = ArrayList<AdBlockModel>()
        pageListData.addAll(this.pageListData)

        for (block in pageListData) {
            if (block.flag == flagKey + AlmanacType.YiJi.action) {
                // 宜忌广告按当天的宜过滤内容
                for (content in block.adList!!.reversed()) {
                    if (!isNeedShowContent(content)) {
                        (block.adList!! as MutableList<AdContentModel>).remove(content)
                    }
                }
            }
            if (block.flag == flagKey + type.action) {
                return block
            }
        }

        return null
    }

    /**
     * The calendar is set to millis in the default time zone before the full data is computed. The
     * cards are rebuilt right away, with banners only if ad blocks were already loaded.
     */
    fun init(millis: Long) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        almanacData = AlmanacCalculator.getFullData(Utils.getApp(), calendar)
        updateItemList()
    }

    /**
     * An unknown action gives -1 from indexOf. It is clamped to 0, which selects the first tab.
     */
    fun getSelectTabIndex(action: String): Int {
        return max(
            0,
            tabs.value!!.indexOf(findByAction(action))
        )
    }

    /**
     * Created on first use by the builders that resolve stem, branch, animal and cyclical names.
     */
    private val mLunarDataFactory by lazy {
        Algorithm(Utils.getApp())
    }

    /**
     * One card per tab, in tab order. Each builder calls getAdBlock, so rebuilding also re-filters
     * the YiJi ad block. setValue on LiveData must be called on the main thread.
     */
    private fun updateItemList() {
        val across = ArrayList<AlmanacDetailItem>()
        tabs.value?.forEach {
            across.add(
                when (it) {
                    AlmanacType.ChongSha -> getChongSha(it, almanacData)
                    AlmanacType.JiShen -> getJiShen(it, almanacData)
                    AlmanacType.XiongSha -> getXiongSha(it, almanacData)
                    AlmanacType.HuangDao -> getHuangHeiDao(it, almanacData)
                    AlmanacType.SiZhu -> getSiZhu(it, almanacData)
                    AlmanacType.XingYunShengXiao -> getLuckZodiac(it, almanacData)
                    AlmanacType.WuXing -> getWuXing(it, almanacData)
                    AlmanacType.ErShiBaXiu -> getErShiBaXiu(it, almanacData)
                    AlmanacType.TaiShen -> getTaiShen(it, almanacData)
                    AlmanacType.PengZuBaiJi -> getPengZuBaiJi(it, almanacData)
                    AlmanacType.ShiErShen -> getShiErShen(it, almanacData)
                    AlmanacType.RiLu -> getRiLu(it, almanacData)
                    AlmanacType.LiuYao -> getLiuYao(it, almanacData)
                    AlmanacType.WuHou -> getWuHou(it, almanacData)
                    AlmanacType.JinFuJing -> getJinFuJing(it, almanacData)
                    else -> getYiJiData(it, almanacData)
                }
            )
        }
        itemsList.value = across
    }

    /**
     * A null activity makes this a no-op.
     */
    fun showDialog(activity: FragmentActivity?) {
        if (activity == null) return
        val model = getDefaultDialogConfig(activity, "huangli_details")
        BCDialogManager.show(activity, model)
    }

    /**
     * 加载页面数据
     */
    fun loadPageData(){
        // A null response leaves the stored blocks and the title icon unchanged.
        ApiClient.loadAd("162") { adBlock ->
            if (adBlock == null) {
                return@loadAd
            }
            pageListData.clear()
            // The title_right_icon block goes only to titleRightData, and return@forEach just
            // moves on to the next block. If several such blocks arrive, the last one wins. The
            // list is then rebuilt so every card gets its banner.
            adBlock.data.forEach {
                if(it.flag=="title_right_icon"){
                    titleRightData.value = it
                    return@forEach
                }else{
                    pageListData.add(it)
                }
            }
            updateItemList()
        }
    }

    /**
     * extend holds a JSON list of ints that index yijiLabels. For "[3,7]", the content is shown
     * only if the day's yi words include yijiLabels[3] or yijiLabels[7]. A missing, empty or
     * unparseable extend keeps the content. An index outside yijiLabels throws, and the outer
     * catch then returns true, so the content stays.
     */
    private fun isNeedShowContent(adContentModel: AdContentModel): Boolean {
        val ext = adContentModel.extend
        if (ext.isNullOrEmpty()) {
            //没有扩展字段，不做过滤
            return true
        }
        try {
            //有扩展字段，表示有关键字过滤，开始匹配
            val indices: List<Int>? = if (!ext.isNullOrEmpty()) {
                try {
                    val type = object : TypeToken<List<Int>>() {}.type
                    Gson().fromJson<List<Int>>(ext, type)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

            //关键字序号列表
            if (indices.isNullOrEmpty()) {
                //序号为空，不做过滤
                return true
            }

            //拿到符合条件黄历的宜，分割为集合
            val yis = almanacData.yidata.toString()
            // The day's yi words are split with the same '#'-or-space rule as getYiJiData, and
            // each label is compared as a whole word.
            val list = if (yis.contains("#")) yis.split("#") else yis.split(" ")

            if (list.isEmpty()) {
                return false
            }

            for (i in indices) {
                if (list.indexOf(yijiLabels[i]) != -1) {
                    //匹配成功就显示
                    return true
                }
            }

            return false

        } catch (e: Throwable) {
            //发生异常，安全显示
            return true
        }
    }

    /**
     * The tab's action and the solar timestamp of the loaded day are passed to the navigator. If
     * getAlmanacNavigator returns null, nothing opens.
     */
    fun onIntroClick(context: Context, type: AlmanacType) {
        ServiceLocator.getInstance().getAlmanacNavigator()?.openLink(
            context,
            type.action,
            almanacData.solar.timeInMillis
        )
    }

    fun showAdvert(activity: Activity) {
    }
}
