/*
 * Runs the almanac home tab: a RecyclerView fed by the shared HuangLiViewModel adapter, under a
 * collapsing AppBar whose full collapse switches the title bar to its news style. initViews
 * registers four interchangeable almanac-mode binders plus the card and block binders, then wires
 * observers so that the activity-scoped mode and date LiveData decide which binder renders and
 * which day it shows. Date picks from any binder flow back through onDatePickerChange into
 * dateObserver, whose observer pushes the day into the active binder and the view model. The
 * binders are lazy and read dateObserver.value!!, so a date must be set before their first use.
 */
package com.velviria.almanac.almanac

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import app.json.AdJsonHolder
import app.vip.VipManager
import com.google.android.material.appbar.AppBarLayout
import com.velviria.almanac.almanac.card.holder.DreamBinder
import com.velviria.almanac.almanac.card.holder.ExtraInfoBinder
import com.velviria.almanac.almanac.card.holder.HomeColumns2Binder
import com.velviria.almanac.almanac.card.holder.HorizontalScrollImageBinder
import com.velviria.almanac.almanac.card.holder.HourseBinder
import com.velviria.almanac.almanac.card.holder.HuangLiBigBinder
import com.velviria.almanac.almanac.card.holder.HuangLiDetailedBinder
import com.velviria.almanac.almanac.card.holder.HuangLiParamsBinder
import com.velviria.almanac.almanac.card.holder.HuangLiQuickBinder
import com.velviria.almanac.almanac.card.holder.HuangliPagerHolder
import com.velviria.almanac.almanac.card.holder.LingQianBinder
import com.velviria.almanac.almanac.card.holder.LingqianCardHolder
import com.velviria.almanac.almanac.card.holder.LuckPictureViewBinder
import com.velviria.almanac.almanac.card.holder.LuoPanBinder
import com.velviria.almanac.almanac.card.holder.OmenBinder
import com.velviria.almanac.almanac.card.holder.QiFuTaiBinder
import com.velviria.almanac.almanac.card.holder.ShiChenBinder
import com.velviria.almanac.almanac.card.holder.ShiChenCardBinder
import com.velviria.almanac.almanac.card.holder.VipBlockGiftBinder
import com.velviria.almanac.almanac.card.holder.VipBlockWealBinder
import com.velviria.almanac.almanac.card.holder.ZeRiBinder
import com.velviria.almanac.almanac.card.holder.FeixingCardHolder
import com.velviria.almanac.almanac.databinding.AlmanacFmTabHuangliBinding
import com.velviria.almanac.almanac.mvvm.HuangLiMainModel
import com.velviria.almanac.almanac.mvvm.HuangLiViewModel
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.calendar.CalendarModeParser
import com.velviria.almanac.config.behavior.NewsFlingBehavior
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.vm.MainActivityVm
import ui.appbar.stopFling
import service.ServiceLocator
import calendar.CalendarUtils
import density.dp
import mingli.MingLiDialog
import oms.mmc.bcpage.viewbinder.DefaultBlockBinder
import oms.mmc.repository.dto.model.AdBlockModel
import org.json.JSONObject
import java.util.Calendar

class TabHuangLiFm : BaseBindingFragment<AlmanacFmTabHuangliBinding>() {

    //首页主页面共享的viewModel
    internal val huangliVm: HuangLiViewModel by activityViewModels()

    //标题栏相关状态（左侧icon、新闻标题栏等）
    private val mainVm: HuangLiMainModel by activityViewModels()
    internal val mainActivityVm: MainActivityVm by activityViewModels()
    /**
     * Main-thread handler; all of its pending callbacks are dropped in onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Lazy, so the dialog is built on first show from TraditionalBinderCallback, when the fragment
     * has an activity.
     */
    internal val mingliDialog: MingLiDialog by lazy {
        MingLiDialog(activity)
    }

    //bcpage相关配置
    private val pageConfig by lazy {
        // Block click handler: it returns true only when the clicked content names one of the two
        // mode-picker modules and was handled here, otherwise false. Content that is not valid
        // JSON throws inside the try, is swallowed, and ends as false.
        getDefaultPageConfig { _, _, adContent ->
            //bc page全局的事件消费
            try {
                val json = adContent?.content?.let { JSONObject(it) }
                val name = json?.optString("modulename")
                if (name == Module.AlmanacModePicker.moduleName) {
                    // When "data" names no mode, the picker is opened instead so the user chooses
                    // one.
                    val mode = findMode(json?.optString("data"))
                    if (mode != null) {
                        mainActivityVm.onAlmanacModePicker(mode)
                    } else {
                        mainActivityVm.showModePicker(viewBinding.root)
                    }
                    return@getDefaultPageConfig true
                } else if (name == Module.CalendarModePicker.moduleName) {
                    // Same pattern as the almanac branch, but the mode is parsed by
                    // CalendarModeParser.
                    val mode = CalendarModeParser.parse(json?.optString("data"))
                    if (mode != null) {
                        mainActivityVm.onCalendarModePicker(mode)
                    } else {
                        mainActivityVm.showModePicker(viewBinding.root)
                    }
                    return@getDefaultPageConfig true
                }
            } catch (th: Throwable) {
            }
            return@getDefaultPageConfig false
        }
    }
    /**
     * Each mode binder starts on the current dateObserver day and sends user date changes back
     * through onDatePickerChange.
     */
    private val traditionalHuangLiBinder by lazy {
        HuangliPagerHolder(
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            TraditionalBinderCallback(this@TabHuangLiFm)
        ) { onDatePickerChange(it) }
    }
    /**
     * Unlike the pager holder, this binder and the next two also get showDatePickerDialog so they
     * can open the picker themselves.
     */
    private val bigHuangLiBinder by lazy {
        HuangLiBigBinder(this,
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            ::showDatePickerDialog
        ) { onDatePickerChange(it) }
    }
    private val detailedHuangLiBinder by lazy {
        HuangLiDetailedBinder(
            this,
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            ::showDatePickerDialog
        ) { onDatePickerChange(it) }
    }
    private val quickHuangLiBinder by lazy {
        HuangLiQuickBinder(this,
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            ::showDatePickerDialog
        ) { onDatePickerChange(it) }
    }

    /**
     * Sizes the toolbar to the coordinator's height minus 5dp, so the coordinator must already be
     * measured. For example, an 800px coordinator at density 2 gives 800 - 10 = 790px.
     */
    internal fun initNewsParams() {
        val appToolbarLp = viewBinding.appToolbar.layoutParams
        ServiceLocator.getInstance().isEnabled()

        appToolbarLp.height = viewBinding.coordinatorLayout.height - 5.dp
        viewBinding.appToolbar.layoutParams = appToolbarLp
    }

    private fun onNewsVisibilityChanged(visibility: Boolean) {
        // Before the first layout the height is 0, so sizing waits for one global layout; the
        // listener removes itself so it runs once.
        if (viewBinding.coordinatorLayout.height > 0) {
            initNewsParams()
        } else {
            with(viewBinding.coordinatorLayout) {
                viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)

                        initNewsParams()
                    }
                })
            }
        }

        // Toolbar sizing always happens; only showing the news container depends on the flag, and
        // nothing here hides it again.
        if (!visibility) {
            return
        }

        viewBinding.newsParent.visibility = View.VISIBLE

        ServiceLocator.getInstance().isEnabled()
    }

    private fun loadPageData() {
        huangliVm.loadPageData { viewModel ->
            mainVm.titleLeftIcon.value = viewModel
        }
    }

    /**
     * Writes only when the calendar day differs, so picking the same day, even at another time,
     * does not retrigger the dateObserver observer and its reloads.
     */
    private fun onDatePickerChange(calendar: Calendar, allowScrollAnim: Boolean = true) {
        if (!CalendarUtils.isSameDay(
                calendar,
                mainActivityVm.dateObserver.value!!
            )
        ) {
            mainActivityVm.dateObserver.value = calendar
        }
    }

    // 从extend中读取customize_layout，解析出的JSONObject缓存在json中
    private fun readCustomizeLayout(model: AdBlockModel): String? {
        // A holder is attached on first use so the parsed extend JSON is cached on the model; the
        // layout selector can call this twice for one model, and later calls reuse the cache.
        if (model.json == null) {
            model.json = AdJsonHolder()
        }
        val json = model.json ?: return null
        val extend = model.extend
        if (TextUtils.isEmpty(extend)) {
            return null
        }
        // Malformed extend JSON or a non-string customize_layout yields null, which the selector
        // maps to DefaultBlockBinder.
        return try {
            if (json.jsonObject == null) {
                json.jsonObject = JSONObject(extend)
            }
            json.jsonObject?.opt("customize_layout") as? String
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Runs once from initViews, after the adapter is attached and before any data is loaded.
     */
    private fun registerAdapterTypes() {
        val concatAdapter = huangliVm.adapter
        val adapter = huangliVm.adapter
        // A single AlmanacMode item type maps to four binders; the linker picks one by the mode
        // value, and any other mode, traditional included, falls back to the pager holder.
        adapter.register(AlmanacMode::class)
            .to(
                traditionalHuangLiBinder,
                bigHuangLiBinder,
                detailedHuangLiBinder,
                quickHuangLiBinder,
            )
            .withKotlinClassLinker { i, t ->
                when (t) {
                    AlmanacMode.BigMode -> {
                        HuangLiBigBinder::class
                    }
                    AlmanacMode.DetailedMode -> {
                        HuangLiDetailedBinder::class
                    }
                    AlmanacMode.QuickMode -> {
                        HuangLiQuickBinder::class
                    }
                    else -> HuangliPagerHolder::class
                }
            }
        // Each card item class maps to one binder instance. ShiChenCardBinder.ShiChenItem and
        // ShiChenBinder.ShiChenItem are different nested classes, so both registrations coexist.
        concatAdapter.register(
            HuangLiParamsBinder.ParamsItem::class.java,
            HuangLiParamsBinder()
        )
        concatAdapter.register(QiFuTaiBinder.QiFuTaiItem::class.java, QiFuTaiBinder())
        concatAdapter.register(HourseBinder.HourseItem::class.java, HourseBinder())
        concatAdapter.register(
            LingqianCardHolder.LingqianItem::class.java,
            LingqianCardHolder()
        )
        concatAdapter.register(LuoPanBinder.LuoPanItem::class.java, LuoPanBinder())
        concatAdapter.register(
            FeixingCardHolder.FeixingItem::class.java,
            FeixingCardHolder()
        )
        concatAdapter.register(
            LuckPictureViewBinder.LuckPictureItem::class.java,
            LuckPictureViewBinder()
        )
        concatAdapter.register(ExtraInfoBinder.ExtraInfoItem::class.java, ExtraInfoBinder())
        concatAdapter.register(
            ShiChenCardBinder.ShiChenItem::class.java,
            ShiChenCardBinder()
        )

        concatAdapter.register(OmenBinder.OmenItem::class.java, OmenBinder())
        concatAdapter.register(ShiChenBinder.Item::class.java, ShiChenBinder())
        concatAdapter.register(ZeRiBinder.ZeRiItem::class.java, ZeRiBinder())
        concatAdapter.register(LingQianBinder.LingQianItem::class.java, LingQianBinder())
        concatAdapter.register(DreamBinder.DreamItem::class.java, DreamBinder())

        //bc page
        // 构建bc page适配器，注册Binder
        createBlockAdapter(requireActivity(), concatAdapter, pageConfig, { _, list ->
            list.add(HomeColumns2Binder(pageConfig))
            list.add((VipBlockGiftBinder(pageConfig)))
            list.add(HorizontalScrollImageBinder(pageConfig))
            list.add(VipBlockWealBinder(pageConfig))
            ServiceLocator.getInstance().isEnabled()
        }, {
            // Picks a binder from the block's customize_layout: "image_columns3" gives
            // VipBlockWealBinder, and a missing or unknown value ends at DefaultBlockBinder.
            when (readCustomizeLayout(it)) {
                "image_columns3" -> VipBlockWealBinder::class
                "horizontal_recycler_image" -> HorizontalScrollImageBinder::class
                "vertical_recycler_image" -> VipBlockGiftBinder::class
                else -> {
                    ServiceLocator.getInstance().isEnabled()
                    when (readCustomizeLayout(it)) {
                        "home_tab_columns2" -> HomeColumns2Binder::class
                        else -> DefaultBlockBinder::class
                    }
                }
            }
        })
    }

    /**
     * The picked day goes through onDatePickerChange, the same path as binder swipes.
     */
    internal fun showDatePickerDialog() {
        huangliVm.showDatePickerDialog(requireActivity()) { it ->
            onDatePickerChange(it, false)
        }
    }

    /**
     * Pushes the day into whichever binder matches the current mode, each through its own method;
     * a null mode falls through to the traditional pager scroll.
     */
    private fun updateHuangLiDate(calendar: Calendar) {
        when (mainActivityVm.almanacMode.value) {
            AlmanacMode.BigMode -> {
                bigHuangLiBinder.showDate(calendar)
            }
            AlmanacMode.DetailedMode -> {
                detailedHuangLiBinder.setCalendar(calendar)
            }
            AlmanacMode.QuickMode -> {
                quickHuangLiBinder.setDate(calendar)
            }
            else -> {
                traditionalHuangLiBinder.scrollToDate(calendar)
            }
        }
    }

    override fun initViews() {
        (viewBinding.rvContent.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The !! requires almanacMode to hold a value before the view is set up.
        huangliVm.onPickerMode(mainActivityVm.almanacMode.value!!)

        // AppBar完全折叠时切换为新闻标题栏，并停止AppBar的滚动
        viewBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val distanceToTop = Math.abs(verticalOffset)
            // Collapsed once the offset reaches the full AppBar height, e.g. height 600 and offset
            // -600; scrolling of the AppBar is then turned off until it moves back.
            val collapsed = distanceToTop >= appBarLayout.height
            ((viewBinding.appbarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as NewsFlingBehavior?)
                ?.setScrollingEnable(!collapsed, viewBinding.appbarLayout)

            // Written only on change, so offset callbacks during a scroll don't dispatch the same
            // value again.
            if (mainVm.isNewsTitleBar.value != collapsed) {
                mainVm.isNewsTitleBar.value = collapsed
            }
        })

        // True collapses the AppBar with animation, false expands it.
        mainVm.isNewsClickAction.observe(this) { isClose ->
            if (!isClose) {
                ServiceLocator.getInstance().isEnabled()
            }
            viewBinding.appbarLayout.setExpanded(!isClose, true)
        }

        // The adapter is attached before registerAdapterTypes adds its types.
        viewBinding.rvContent.adapter = huangliVm.adapter
        registerAdapterTypes()
        // After the first layout, and only when the locator is enabled, the news area counts as
        // visible when the adapter holds more items than huangliSize.
        with(viewBinding.coordinatorLayout) {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    if (ServiceLocator.getInstance().isEnabled()) {
                        onNewsVisibilityChanged(
                            huangliVm.adapter.itemCount > huangliVm.huangliSize
                        )
                    }
                }
            })
        }

        ServiceLocator.getInstance().isEnabled()
        // The list is initialised before the data and page blocks are loaded into it.
        huangliVm.initList()
        huangliVm.loadData()
        huangliVm.loadPageData { viewModel ->
            mainVm.titleLeftIcon.value = viewModel
        }

        // Switching mode re-sends the current day so the newly active binder shows it.
        mainActivityVm.almanacMode.observe(this) {
            huangliVm.onPickerMode(it)
            updateHuangLiDate(mainActivityVm.dateObserver.value!!)
        }
        // LiveData also delivers the current value to this new observer, so the first day is
        // applied here.
        mainActivityVm.dateObserver.observe(this) { calendar ->
            updateHuangLiDate(calendar)
            huangliVm.onUpdateCalendar(calendar)
        }

        // A VIP status change re-applies the quick binder's defaults and reloads the page blocks.
        VipManager.vipServiceLive.observe(this) {
            quickHuangLiBinder.applySetting(null, false)
            loadPageData()
        }

        BroadcastManager.apply {
            registerAlmanacModeBroadcast(this@TabHuangLiFm) {
                mainActivityVm.onAlmanacModePicker(it)
            }

            // Calendar-setting broadcasts reach only the quick binder, passing the changed key and
            // reset flag.
            registerCalendarSettingBroadcast(this@TabHuangLiFm) { modifyKey, isReset ->
                quickHuangLiBinder.applySetting(modifyKey, isReset)
            }
            registerBroadcast(
                this@TabHuangLiFm,
                arrayOf("com.velviria.almanac.action.CalendarSetting.WEEK")
            ) {
                quickHuangLiBinder.refreshWeekLabels()
            }
            registerBroadcast(
                this@TabHuangLiFm,
                arrayOf("com.velviria.almanac.action.CalendarSetting.Festival")
            ) {
                // Festival changes reset the quick binder's decoration, and in traditional mode
                // the pager scrolls to the current day again.
                quickHuangLiBinder.resetDecor()
                if (mainActivityVm.almanacMode.value == AlmanacMode.TraditionalMode) {
                    mainActivityVm.dateObserver.value?.let {
                        traditionalHuangLiBinder.scrollToDate(it)
                    }
                }
            }
        }
        // Runs after every observer is registered, so re-applying the cached mode reaches them.
        mainActivityVm.onAlmanacModePicker(mainActivityVm.cacheAlmanacMode)
    }

    /*
      * 防止activity销毁后发送handle message
    */
    override fun onDestroy() {
        // A null token removes every pending callback and message for this handler.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        // Stops any AppBar fling in progress before the fragment pauses.
        viewBinding.appbarLayout.stopFling()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The QiFu card is refreshed on every resume.
        huangliVm.onUpdateQiFu()
    }
}
