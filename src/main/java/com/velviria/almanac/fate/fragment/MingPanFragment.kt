/*
 * Builds a birth-chart page by observing LiveData on the activity-scoped MingPanViewModel and
 * writing each emission into the sections of a data-bound layout. The bzXiPan observer selects the
 * first DaYun and its first LiuNian, then asks the view model for LiuYue data. Each non-empty
 * result requests the next level down, LiuYue to LiuRi to LiuShi. Every request reuses the four
 * public current*Index fields, so whatever sets those fields decides which period the next request
 * loads. A persisted infoVisible flag masks or reveals personal details in both headers, and the
 * adapters' click callbacks either feed the index chain or open ExplainDialog instances.
 */
package com.velviria.almanac.fate.fragment

import android.graphics.Color
import android.text.Html
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.base.ext.toCalendar
import com.velviria.almanac.expansion.appendWithSpan
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.ext.joinWithSeparator
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.ShenShaExplainActivity
import com.velviria.almanac.fate.adapter.DaYunAdapter
import com.velviria.almanac.fate.adapter.GuJiAdapter
import com.velviria.almanac.fate.adapter.GuJiChapterAdapter
import com.velviria.almanac.fate.adapter.LiuNianAdapter
import com.velviria.almanac.fate.adapter.LiuNianFullAdapter
import com.velviria.almanac.fate.adapter.LiuRiAdapter
import com.velviria.almanac.fate.adapter.LiuShiAdapter
import com.velviria.almanac.fate.adapter.LiuYueAdapter
import com.velviria.almanac.fate.adapter.MoreYunShiAdapter
import com.velviria.almanac.fate.adapter.ShenShaAdapter
import com.velviria.almanac.fate.bean.BzUserInfo
import com.velviria.almanac.fate.bean.GuJi
import com.velviria.almanac.fate.bean.Pan
import com.velviria.almanac.fate.databinding.FateTabWuxingItemBinding
import com.velviria.almanac.fate.databinding.YunshiFragmentMingpanBinding
import com.velviria.almanac.fate.dialog.ExplainDialog
import com.velviria.almanac.fate.viewModel.MingPanViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.system.FragmentLauncher
import com.velviria.almanac.util.view.SwitchView
import fate.color.FateFormatter
import module.router.ModuleRouter
import storage.KeyValueStore
import app.vip.RecordManager
import java.util.Calendar

/**
 * Chart screen; initViews wires every section, and the public show*Explain and changeDaYunIndex
 * methods are entry points for the pan view and adapter callbacks.
 */
class MingPanFragment : BaseBindingFragment<YunshiFragmentMingpanBinding>() {
    /**
     * The Lazy is kept separately so the lifecycle observer below can force it, and launcher
     * delegates to the same instance.
     */
    private val launcherLazy = lazy { FragmentLauncher(this) }
    private val launcher by launcherLazy

    init {
        // 创建时初始化启动器
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Reading the value in ON_CREATE builds the launcher during creation, so the
                // switch-button click never builds it first.
                launcherLazy.value
            }
        })
    }

    /**
     * 记录当前选择的大运、流年、流月、流日index
     */
    var currentDaYunIndex = 0
    /**
     * These indices are sent with every getLiuYuePan/getLiuRiPan/getLiuShiPan request; they are
     * public so callback objects outside this class can update them.
     */
    var currentLiuNianIndex = 0
    var currentLiuYueIndex = 0
    var currentLiuRiIndex = 0

    // 精简与否
    private var isToggle = false

    internal val viewModel by activityViewModels<MingPanViewModel>()

    override fun initViews() {
        // Restores the mask flag, defaulting to visible, before any observer reads it; the click
        // handlers below rely on it being non-null.
        viewModel.infoVisible.value = KeyValueStore.getBoolean("key_fate_info_visible", true)
        viewModel.loadPageData()
        // 拍盘-四柱数据
        viewBinding.blockPan.setView(this@MingPanFragment)
        viewModel.bzBaseInfo.observe(
            this,
            Observer { data ->
                val userInfo = data?.info
                viewBinding.blockTop.apply {
                    vTvName.text = userInfo?.name
                    // A null flag is treated as visible, matching the default above.
                    val infoVisible = viewModel.infoVisible.value ?: true
                    setUserInfo(userInfo, infoVisible)
                    vImageAvatar.setImageResource(if (userInfo?.gender == "男") R.drawable.base_avatar_man else R.drawable.base_avatar_woman)
                    vTvSolarTerms.text = Html.fromHtml(userInfo?.jieQiDesc)
                }
                viewBinding.blockWuXing.apply {
                    tvMingZhu.text = root.context.getString(R.string.fate_mingzhu_shuxing, userInfo?.riZhuShuXing?.value)
                    tvYinYang.text = root.context.getString(R.string.fate_yinyang_cankao, userInfo?.yinYangCanKao?.value)
                    tvGeJu.text = userInfo?.geJu?.value.joinWithSeparator("、")
                    tvWangShuai.text = root.context.getString(R.string.fate_wangshuai_cankao, userInfo?.wangShuai?.value?.joinWithSeparator("\n"))
                    tvXiShen.text = userInfo?.wuShen?.xiShenText
                    tvJiShen.text = userInfo?.wuShen?.jiShenText
                    tvYongShen.text = userInfo?.wuShen?.yongShenText
                    tvXianShen.text = userInfo?.wuShen?.xianShenText
                    tvChouShen.text = userInfo?.wuShen?.chouShenText
                    // A null tongDangYiDang list gives 0f for both parts.
                    percentView.setPercentages(
                        userInfo?.tongDangYiDang?.get(0)?.toFloat() ?: 0f,
                        userInfo?.tongDangYiDang?.get(1)?.toFloat() ?: 0f
                    )
                    // Each god label is coloured by the five-element colour that FateFormatter
                    // returns for its own text.
                    tvXiShen.setTextColor(FateFormatter.getWuxingColor(userInfo?.wuShen?.xiShenText))
                    tvJiShen.setTextColor(FateFormatter.getWuxingColor(userInfo?.wuShen?.jiShenText))
                    tvYongShen.setTextColor(FateFormatter.getWuxingColor(userInfo?.wuShen?.yongShenText))
                    tvXianShen.setTextColor(FateFormatter.getWuxingColor(userInfo?.wuShen?.xianShenText))
                    tvChouShen.setTextColor(FateFormatter.getWuxingColor(userInfo?.wuShen?.chouShenText))
                }
            }
        )
        // Opens the record switcher through the launcher created in onCreate.
        viewBinding.blockTop.btnSwitch.setOnClick {
            // 切换命盘
            ModuleRouter.openSwitchPage(launcher)
        }
        // 命局全盘
        viewModel.bzBasePaiPan.observe(
            this,
            Observer {
                // 天干地支
                viewBinding.blockGanZhi.apply {
                    // Relations are joined with a full-width semicolon, so a two-item list renders
                    // as "a；b".
                    tvTianGan.text = it?.paiPan?.pan?.tianGanRelation?.joinWithSeparator("；")
                    tvDiZhi.text = it?.paiPan?.pan?.diZhiRelation?.joinWithSeparator("；")
                }
                // 四柱
                viewBinding.blockPan.data = it?.paiPan?.pan
                // 故纪
                setGuJi(it?.paiPan?.guJi)
            }
        )
        RecordManager.currentRecord.observe(
            this,
            Observer {
                viewBinding.apply {
                    // The comparison is "== false", so a null flag still shows the real name; only
                    // an explicit false masks it.
                    tvName.text = if (viewModel.infoVisible.value == false) "**" else it.name
                    tvGender.text = if (viewModel.infoVisible.value == false) "*" else if (it.gender == "male") "男" else "女"
                    // The birthday is a compact timestamp, for example "19900315083000" for 15 Mar
                    // 1990 08:30:00; a parse failure or missing value yields null, and getSiZhu
                    // then returns an empty string.
                    tvSiZhu.text = getSiZhu(it.birthday?.parseDate("yyyyMMddHHmmss")?.toCalendar())
                }
            }
        )
        viewBinding.blockTop.ivVisible.setOnClick {
            // Flipping the flag triggers the infoVisible observer, which persists it and
            // re-renders both headers.
            viewModel.infoVisible.value = !viewModel.infoVisible.value!!
        }
        viewBinding.ivTopVisible.setOnClick {
            viewModel.infoVisible.value = !viewModel.infoVisible.value!!
        }

        // 命主部
        viewModel.mingZhuBu.observe(
            this,
            Observer {
                viewBinding.blockWuXing.apply {
                    ivMingZhuTag.visibility = if (it.img.isNullOrEmpty()) View.GONE else View.VISIBLE
                    ivMingZhuTag.loadImage(it.img)
                    llMingZhu.setOnClick { }
                }
            }
        )

        // 个人信息显示与隐藏
        viewModel.infoVisible.observe(
            this,
            Observer { showInfo ->
                KeyValueStore.put("key_fate_info_visible", showInfo)
                val userInfo = viewModel.bzBaseInfo.value?.info
                // Re-renders from the last chart info; setUserInfo returns early when none has
                // arrived yet.
                setUserInfo(userInfo, showInfo ?: true)
            }
        )

        viewBinding.vm = viewModel

        // 悬浮头布局切换
        viewBinding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val distance = viewBinding.blockTop.root.measuredHeight - 30
            if (scrollY > distance) {
                // 滑动超过一定距离，显示悬浮头部
                viewBinding.llFloatInfo.let {
                    // Visibility is only written when it actually changes, so continuous scroll
                    // events do not reassign it.
                    if (it.visibility != View.VISIBLE) {
                        it.visibility = View.VISIBLE
                    }
                }
            } else {
                // 滑动没有达到一定距离，隐藏悬浮头部
                viewBinding.llFloatInfo.let {
                    if (it.visibility == View.VISIBLE) {
                        it.visibility = View.GONE
                    }
                }
            }
        }

        // 流时
        setLiuShi()

        // 大运
        setDaYun()

        // 流月
        setLiuYue()

        // 流日
        setLiuRi()

        // 精简与否
        viewBinding.tvToggle.setOnClick {
            // One flag drives both the page binding and the LiuNian block binding, so the two
            // expand together.
            isToggle = !isToggle
            viewBinding.isExpand = isToggle
            viewBinding.blockLiuNian.isExpand = isToggle
        }

        // 五行统计
        initWuXingView()

        // 神煞部
        setShenSha()
        viewBinding.llShiShen.setOnClick {
            ShenShaExplainActivity.launch(activity, 0)
        }
        viewBinding.llShenSha.setOnClick {
            ShenShaExplainActivity.launch(activity, 1)
        }

        // 更多运势
        setMoreYun()
    }

    /**
     * 命局总盘
     */
    private fun setGuJi(data: List<GuJi>?) {
        // Runs on every bzBasePaiPan emission; an empty or null list hides the block but still
        // clears the adapter below.
        viewBinding.blockGuJi.root.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.blockGuJi.rvGuJi.adapter = guJiAdapter
        viewBinding.blockGuJi.rvChapter.adapter = guJiChapterAdapter
        // 计算间隔
        if (viewBinding.blockGuJi.rvGuJi.itemDecorationCount == 0) {
            viewBinding.blockGuJi.rvGuJi.addItemDecoration(GridDecoration().setSizeDp(5f, 5f))
        }
        if (viewBinding.blockGuJi.rvChapter.itemDecorationCount == 0) {
            viewBinding.blockGuJi.rvChapter.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
        }
        guJiAdapter.resetNotify(data, true)
        // Shows the first group's chapters and the content of its first chapter as the initial
        // selection.
        if (!data.isNullOrEmpty()) {
            guJiChapterAdapter.resetNotify(data[0].items)
            viewBinding.blockGuJi.tvContent.text = data[0].items?.get(0)?.content
        }
    }

    // Adapter
    internal val daYunAdapter by lazy { DaYunAdapter(DaYunAdapterCallback(this)) }
    internal val liuNianAdapter by lazy {
        // Selecting a year stores its index and reloads LiuYue for the current record, which
        // restarts the month, day and hour chain; a current record must exist.
        LiuNianAdapter { data ->
            currentLiuNianIndex = data.index
            viewModel.getLiuYuePan(RecordManager.currentRecord.value!!, currentDaYunIndex, currentLiuNianIndex)
        }
    }
    internal val liuNianFullAdapter by lazy { LiuNianFullAdapter(LiuNianFullAdapterCallback(this)) }
    internal val liuYueAdapter by lazy { LiuYueAdapter(LiuYueAdapterCallback(this)) }
    internal val liuRiAdapter by lazy { LiuRiAdapter(LiuRiAdapterCallback(this)) }
    internal val liuShiAdapter by lazy {
        // Selecting an hour only updates the time label; nothing further is requested.
        LiuShiAdapter { data -> viewBinding.tvTime.text = data.timeValue2 }
    }
    /**
     * Both lucky and unlucky lists open the explanation screen on tab 1, the same tab as the
     * llShenSha click.
     */
    private val jiShenAdapter by lazy { ShenShaAdapter { ShenShaExplainActivity.launch(activity, 1) } }
    private val xiongShaAdapter by lazy { ShenShaAdapter { ShenShaExplainActivity.launch(activity, 1) } }
    private val guJiAdapter by lazy {
        GuJiAdapter { data ->
            guJiChapterAdapter.resetNotify(data.items)
            viewBinding.blockGuJi.tvContent.text = data.items?.get(0)?.content
        }
    }
    internal val guJiChapterAdapter by lazy {
        GuJiChapterAdapter { data -> viewBinding.blockGuJi.tvContent.text = data.content }
    }

    /**
     * Only moves the adapter's highlight; currentDaYunIndex is not changed here.
     */
    fun changeDaYunIndex(index: Int) {
        daYunAdapter.currentSelect = index
    }

    // 命盘信息
    private fun setUserInfo(userInfo: BzUserInfo?, infoVisible: Boolean) {
        // Called from both the chart-info observer and the visibility observer, so each call
        // rebuilds the text views from scratch.
        userInfo ?: return
        val solarLabel = requireContext().getString(R.string.fateSolar)
        val solarCalendar = userInfo.solarText?.parseDate("yyyy-MM-dd HH:mm:ss")?.toCalendar()
        viewBinding.blockTop.apply {
            // Clearing first is required because the labels and values below are appended; without
            // it each call would add another copy.
            vTvBirthdaySolar.text = ""
            val lunarLabel = requireContext().getString(R.string.fateLunar)
            vTvBirthdayLunar.text = ""
            tvMingGong.text = ""
            tvTaiYuan.text = ""
            tvShengXiao.text = ""
            tvXingZuo.text = ""
            tvMingGong.appendWithSpan(
                "命宫:",
                Color.parseColor("#706E6E")
            )
            tvTaiYuan.appendWithSpan(
                "胎元:",
                Color.parseColor("#706E6E")
            )
            tvShengXiao.appendWithSpan(
                "生肖:",
                Color.parseColor("#706E6E")
            )
            tvXingZuo.appendWithSpan(
                "星座:",
                Color.parseColor("#706E6E")
            )
            vTvBirthdaySolar.appendWithSpan(
                solarLabel,
                Color.parseColor("#F79710")
            )
            vTvBirthdayLunar.appendWithSpan(
                lunarLabel,
                Color.parseColor("#F79710")
            )
        }
        // The zodiac value is prefixed with the earthly-branch name at shengXiaoIndex from this
        // array.
        val stringArray = resources.getStringArray(R.array.almanac_di_zhi)
        if (infoVisible) {
            viewBinding.tvName.text = userInfo.name
            viewBinding.tvGender.text = userInfo.gender
            viewBinding.blockTop.vTvBirthdaySolar.append(solarCalendar?.formatCalendarDate(" yyyy年MM月dd日 HH时"))
            viewBinding.blockTop.vTvBirthdayLunar.append(" " + userInfo.lunarText)
            // Only the leading two characters of mingGong and taiYuan, and the leading three of
            // xingZuo, are shown, each in parentheses.
            viewBinding.blockTop.tvMingGong.append("(" + userInfo.mingGong?.substring(0, 2) + ")")
            viewBinding.blockTop.tvTaiYuan.append("(" + userInfo.taiYuan?.substring(0, 2) + ")")
            viewBinding.blockTop.tvShengXiao.append("(" + stringArray[userInfo.shengXiaoIndex] + userInfo.shengXiao + ")")
            viewBinding.blockTop.tvXingZuo.append("(" + userInfo.xingZuo?.substring(0, 3) + ")")
        } else {
            viewBinding.tvName.text = "**"
            viewBinding.tvGender.text = "*"
            viewBinding.blockTop.vTvBirthdaySolar.append(" ****年**月**日 **时")
            viewBinding.blockTop.vTvBirthdayLunar.append(" ****年**月**日 **时")
            viewBinding.blockTop.tvMingGong.append("(**)")
            viewBinding.blockTop.tvXingZuo.append("(**)")
            viewBinding.blockTop.tvShengXiao.append("(**)")
            viewBinding.blockTop.tvTaiYuan.append("(**)")
        }
        // Both eye icons, in the top block and the floating header, always show the same state.
        val drawable = if (infoVisible) R.drawable.fate_icon_visible else R.drawable.fate_icon_invisible
        viewBinding.blockTop.ivVisible.setImageResource(drawable)
        viewBinding.ivTopVisible.setImageResource(drawable)
    }

    // 获取四柱 年月日时
    private fun getSiZhu(calendar: Calendar?): String {
        // A null calendar gives "". Otherwise the solar date is converted to lunar, and the year,
        // month and day ganzhi plus the hour cycle are joined with single spaces.
        calendar ?: return ""
        val lunar = com.velviria.alg.lunar.LunarCalculator.solarToLunar(calendar)
        val year = com.velviria.alg.lunar.Lunar.getLunarYearGanzhi(lunar)
        val month = com.velviria.alg.lunar.Lunar.getLunarMonthGanzhi(lunar)
        val day = com.velviria.alg.lunar.Lunar.getLunarDayGanzhi(lunar)
        val time = com.velviria.alg.lunar.Lunar.getCyclicalString(lunar.cyclicalTime)
        return "$year $month $day $time"
    }

    // 五行切换
    private fun initWuXingView() {
        viewBinding.blockWuXing.vm = viewModel
        // Removing existing tabs first keeps the count at three if this runs again.
        viewBinding.blockWuXing.tabLayout.removeAllTabs()
        for (i in 0 until 3) {
            val tab = viewBinding.blockWuXing.tabLayout.newTab()
            val tabBinding = FateTabWuxingItemBinding.inflate(layoutInflater)
            // Tab positions map to titles: 0 is energy, 1 is element count, and anything else is
            // the hidden-stem count.
            val tabTitle = when (i) {
                0 -> "五行能量"
                1 -> "五行个数"
                else -> "含藏干数"
            }
            tabBinding.tvTab.text = tabTitle
            tab.customView = tabBinding.root
            viewBinding.blockWuXing.tabLayout.addTab(tab)
        }
        viewBinding.blockWuXing.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.blockWuXing.tabLayout.tabRippleColor = null
        viewBinding.blockWuXing.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The selected position is written into the binding's currentTab variable, and
                    // the layout reacts to it.
                    viewBinding.blockWuXing.currentTab = tab?.position
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            }
        )
    }

    // 神煞
    private fun setShenSha() {
        viewBinding.blockShenSha.rvJi.adapter = jiShenAdapter
        viewBinding.blockShenSha.rvXiong.adapter = xiongShaAdapter
        viewModel.shenShaExplain.observe(
            this,
            Observer { data ->
                if (data == null) {
                    // A null explanation hides the whole section and skips the list update.
                    viewBinding.blockShenSha.root.visibility = View.GONE
                    return@Observer
                } else {
                    viewBinding.blockShenSha.root.visibility = View.VISIBLE
                }
                // The same shenSha data is split by the boolean flag: true fills the lucky list
                // and false fills the unlucky list.
                val jiShenList = viewModel.getShenShaList(data.explain?.shenSha, true)
                jiShenAdapter.resetNotify(jiShenList)
                val xiongShaList = viewModel.getShenShaList(data.explain?.shenSha, false)
                xiongShaAdapter.resetNotify(xiongShaList)
            }
        )
    }

    // 神煞点击解释
    fun showShenShaExplain(index: Int) {
        val list = viewModel.getShenShaExplainList(index)
        // Exactly one entry opens a single-item dialog; zero or several entries use the list
        // variant.
        if (list.size == 1) {
            ExplainDialog.newInstance(list[0])
                .showNow(childFragmentManager)
        } else {
            ExplainDialog.newInstanceOfList(list)
                .showNow(childFragmentManager)
        }
    }

    // 四柱点击解释
    // 四柱小标题点击
    fun showNaYinExplain(pan: Pan?, index: Int) {
        // index selects one of the pillars; a null pan passes null to the view model, and a null
        // result shows nothing.
        val data = pan?.siZhu?.get(index)?.naYin
        val list = viewModel.getNaYinExplainList(data) ?: return
        ExplainDialog.newInstance(list)
            .showNow(childFragmentManager)
    }

    fun showShiShenExplain(pan: Pan?, index: Int) {
        val data = pan?.siZhu?.get(index)?.shiShen
        val list = viewModel.getShiShenExplainList(data) ?: return
        ExplainDialog.newInstance(list)
            .showNow(childFragmentManager)
    }

    fun showXingYunExplain(pan: Pan?, index: Int) {
        val data = pan?.siZhu?.get(index)?.changSheng
        val list = viewModel.getXingYunExplainList(data) ?: return
        ExplainDialog.newInstance(list)
            .showNow(childFragmentManager)
    }

    fun showFuXingExplain(pan: Pan?, index: Int) {
        val data = pan?.siZhu?.get(index)?.zhiShen
        // This lookup returns a non-null list, so it branches on size like showShenShaExplain
        // instead of returning early.
        val list = viewModel.getFuXingExplainList(data)
        if (list.size == 1) {
            ExplainDialog.newInstance(list[0])
                .showNow(childFragmentManager)
        } else {
            ExplainDialog.newInstanceOfList(list)
                .showNow(childFragmentManager)
        }
    }

    fun showZiZuoExplain(pan: Pan?, index: Int) {
        // ziZuo is resolved with the same getXingYunExplainList lookup used for changSheng.
        val data = pan?.siZhu?.get(index)?.ziZuo
        val list = viewModel.getXingYunExplainList(data) ?: return
        ExplainDialog.newInstance(list)
            .showNow(childFragmentManager)
    }

    // 大运
    private fun setDaYun() {
        viewBinding.blockDaYun.rvList.adapter = daYunAdapter
        viewBinding.blockLiuNian.rvYear.adapter = liuNianAdapter
        viewBinding.blockLiuNian.rvFullYear.adapter = liuNianFullAdapter
        // A tap toggles the switch, and the state listener then shows either the full-year list or
        // the compact one, never both.
        viewBinding.blockLiuNian.swYear.setOnClickListener {
            viewBinding.blockLiuNian.swYear.setOpened(!viewBinding.blockLiuNian.swYear.isOpened())
        }
        viewBinding.blockLiuNian.swYear.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun onUnchecked(view: SwitchView?) {
                viewBinding.blockLiuNian.rvFullYear.visibility = View.GONE
                viewBinding.blockLiuNian.rvYear.visibility = View.VISIBLE
            }

            override fun onChecked(view: SwitchView?) {
                viewBinding.blockLiuNian.rvFullYear.visibility = View.VISIBLE
                viewBinding.blockLiuNian.rvYear.visibility = View.GONE
            }
        })
        viewModel.bzXiPan.observe(
            this,
            Observer { data ->
                viewBinding.blockDaYun.root.visibility = if (data == null) View.GONE else View.VISIBLE
                viewBinding.blockLiuNian.root.visibility = if (data == null) View.GONE else View.VISIBLE
                viewBinding.blockDaYun.setData(data?.xiPan?.pan)
                var newList = data?.xiPan?.pan?.daYun ?: mutableListOf()
                // 大运显示前8个
                if (newList.size > 8) {
                    // Only the first eight DaYun entries are used; for example, ten entries are
                    // cut to indices 0 through 7, and both adapters receive that same list.
                    newList = newList.subList(0, 8)
                }
                daYunAdapter.resetNotify(newList)
                // 有小运用新布局显示、无小运适配原有布局逻辑
                liuNianFullAdapter.setHasXiaoYun(!data?.xiPan?.pan?.xiaoYun.isNullOrEmpty())
                liuNianFullAdapter.resetNotify(newList)
                if (newList.isNotEmpty()) {
                    // Selects the first DaYun and its first LiuNian (0 if it has none), then
                    // starts the LiuYue, LiuRi, LiuShi chain; the month and day indices keep their
                    // previous values.
                    currentDaYunIndex = newList[0].index
                    currentLiuNianIndex = newList[0].liuNian?.get(0)?.index ?: 0
                    liuNianAdapter.resetNotify(newList[0].liuNian)
                    viewModel.getLiuYuePan(RecordManager.currentRecord.value!!, currentDaYunIndex, currentLiuNianIndex)
                }
            }
        )
    }

    // 流日
    private fun setLiuRi() {
        viewBinding.blockLiuNian.rvDay.adapter = liuRiAdapter
        viewModel.liuRiPan.observe(
            this,
            Observer { data ->
                liuRiAdapter.resetNotify(data)
                // Only a non-empty day list requests hours, so an empty result stops the chain
                // here.
                if (data.isNullOrEmpty().not()) {
                    viewModel.getLiuShiPan(RecordManager.currentRecord.value!!, currentDaYunIndex, currentLiuNianIndex, currentLiuYueIndex, currentLiuRiIndex)
                }
            }
        )
    }

    // 流时
    private fun setLiuShi() {
        viewBinding.blockLiuNian.rvHour.adapter = liuShiAdapter
        viewModel.liuShiPan.observe(
            this,
            Observer { data ->
                liuShiAdapter.resetNotify(data)
                // The time label defaults to the first hour's value whenever a new hour list
                // arrives.
                if (data.isNullOrEmpty().not()) {
                    viewBinding.tvTime.text = data?.get(0)?.timeValue2
                }
            }
        )
    }

    // 流月
    private fun setLiuYue() {
        viewBinding.blockLiuNian.rvMonth.adapter = liuYueAdapter
        viewModel.liuYuePan.observe(
            this,
            Observer { data ->
                liuYueAdapter.resetNotify(data)
                // A non-empty month list requests days using the current month index.
                if (data.isNullOrEmpty().not()) {
                    viewModel.getLiuRiPan(RecordManager.currentRecord.value!!, currentDaYunIndex, currentLiuNianIndex, currentLiuYueIndex)
                }
            }
        )
    }

    // 更多运势
    private fun setMoreYun() {
        // Set up once from initViews, so the undecorated addItemDecoration here runs a single
        // time.
        val adapter = MoreYunShiAdapter(SetMoreYunAdapterCallback)
        viewBinding.blockMore.rvList.adapter = adapter
        viewBinding.blockMore.rvList.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
        adapter.resetNotify(viewModel.getMoreItem(requireActivity()))
    }
}
