/*
 * Builds the perpetual-calendar tab: a collapsing toolbar with date, today and zoom controls above
 * a RecyclerView whose first block is a month grid with a row of filter chips, followed by
 * lunar-day, hour, direction and other almanac blocks. The selected date lives in
 * mainActivityVm.dateObserver. Grid taps, the date picker, the today button and showDate all write
 * it, and its one observer redraws the title, the grid and the list through viewModel. The
 * calendar mode comes from mainActivityVm.calendarMode and drives modePickerVm, which supplies the
 * filter chips, their selection state and the date images. Broadcasts, VIP status, city changes
 * and user records trigger partial refreshes, and initViews must set monthViewBinder before
 * anything that zooms, binds or registers it runs.
 */
package com.velviria.almanac.perpetualcalendar

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.alibaba.android.arouter.launcher.ARouter
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.KeyDownHandler
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.bean.SettingDirectionData
import com.velviria.almanac.base.bean.SettingFeiXingData
import com.velviria.almanac.base.bean.SettingHourData
import com.velviria.almanac.base.bean.SettingJinFuJingData
import com.velviria.almanac.base.bean.SettingPengZuData
import com.velviria.almanac.base.bean.SettingRiLuData
import com.velviria.almanac.base.bean.SettingTaiShenData
import com.velviria.almanac.base.bean.SettingXingYaoData
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.DirectionOptions
import com.velviria.almanac.calendar.FestivalTypeOptions
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.glide.loadImage
import oms.mmc.repository.dto.model.AdBlockModel
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.manager.CityManager
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.perpetualcalendar.binder.FestivalBinder
import com.velviria.almanac.perpetualcalendar.binder.FilterCityBinder
import com.velviria.almanac.perpetualcalendar.binder.FilterDirectionBinder
import com.velviria.almanac.perpetualcalendar.binder.FilterFestivalBinder
import com.velviria.almanac.perpetualcalendar.binder.FilterLuckDayBinder
import com.velviria.almanac.perpetualcalendar.binder.HorizontalScrollImageBinder
import com.velviria.almanac.perpetualcalendar.binder.HorseLunarDayBinder
import com.velviria.almanac.perpetualcalendar.binder.LunarDayBinder
import com.velviria.almanac.perpetualcalendar.binder.MonthBinder
import com.velviria.almanac.perpetualcalendar.binder.RemindBinder
import com.velviria.almanac.perpetualcalendar.binder.SuggestBinder
import com.velviria.almanac.perpetualcalendar.binder.TodayFateBinder
import com.velviria.almanac.perpetualcalendar.binder.VipBlockGiftBinder
import com.velviria.almanac.perpetualcalendar.binder.VipBlockWealBinder
import com.velviria.almanac.perpetualcalendar.binder.WeatherBinder
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingDirectionBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingFeiXingBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingHourBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingHourItemBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingJinFuJingBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingPengZuBaiJiBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingRiLuBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingTaiShenBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingXingYaoBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarFmMainBinding
import com.velviria.almanac.perpetualcalendar.mvvm.CalendarModePickerVm
import com.velviria.almanac.perpetualcalendar.mvvm.CalendarTabViewModel
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.JiuGongView
import analytics.Analytics
import appbar.AppBarUtils
import calendar.CalendarUtils
import config.AppConfig
import app.almanac.guide.GuideOverlayDrawable
import oms.mmc.fast.multitype.RAdapter
import org.json.JSONException
import org.json.JSONObject
import service.ServiceLocator
import module.router.ActionRouter
import track.PageTracker
import util.DensityUtil
import storage.KeyValueStore
import app.vip.RecordManager
import app.vip.VipManager
import java.util.Calendar
import kotlin.math.abs

/**
 * Hosts the calendar tab and answers key presses, plus the PerpetualCalendarFragment calls for
 * showing a date, dropping ads, refreshing data and showing popup messages.
 */
class CalendarFragment : BaseBindingFragment<CalendarFmMainBinding>(), KeyDownHandler, PerpetualCalendarFragment {

    /**
     * Fragment-scoped state. It provides the adapter set on rvContent and rebuilds the almanac
     * blocks under the month grid.
     */
    internal val viewModel: CalendarTabViewModel by viewModels()
    /**
     * Scoped to the host activity, so the selected date, the live calendar mode and the cached
     * mode are the same objects other screens of that activity read and write.
     */
    internal val mainActivityVm: MainActivityVm by activityViewModels()
    /**
     * Activity-scoped as well, so filter selections and date images belong to the activity rather
     * than to this fragment's view.
     */
    private val modePickerVm: CalendarModePickerVm by activityViewModels()
    /**
     * Built once on first use. The same instance is handed to createBlockAdapter and to the three
     * block binders added in registerAdapterType.
     */
    internal val pageConfig by lazy {
        getDefaultPageConfig()
    }
    /**
     * A single instance that every chip scroll reuses; each scroll overwrites its targetPosition
     * before starting it.
     */
    private val centerScroller by lazy {
        CenterSmoothScroller(requireContext())
    }
    /**
     * Inflated with rvContent as parent for layout params but not attached; MonthBinder takes it
     * over. It reads viewBinding, so it must not be touched before initViews.
     */
    private val blockMonthBinding by lazy {
        CalendarBlockMonthBinding.inflate(LayoutInflater.from(context), viewBinding.rvContent, false)
    }
    /**
     * Adapter for the filter chips in the month block, with one binder per option type. The
     * calendarMode observer replaces its items so that only the current mode's options are listed.
     * Each chip asks modePickerVm whether it is selected and reports taps to it.
     */
    private val mLabelAdapter = BaseMultiTypeAdapter().apply {
        register(
            ZeriType::class.java,
            FilterLuckDayBinder(isSelected = { modePickerVm.isLuckDaySelected(it) }) { type, position ->
                blockMonthBinding.rvFilters.scrollToCenterPosition(position)
                modePickerVm.onLuckDayPicker(type)
            })

        register(
            FestivalTypeOptions::class.java,
            FilterFestivalBinder(isFestivalSelected = { modePickerVm.isFestivalSelected(it) }) {
                modePickerVm.onFestivalChange(it)
            })
        register(
            DirectionOptions::class.java,
            FilterDirectionBinder(isSelected = { modePickerVm.isDirectionSelected(it) }) {
                modePickerVm.onDirectionPicker(it)
            })

        register(
            CityInfo::class.java,
            FilterCityBinder(
                { ARouter.getInstance().build("/weather/act/citychoice").navigation(requireActivity()) },
                isCitySelected = { modePickerVm.isCitySelected(it) }) { knot, index ->
                blockMonthBinding.rvFilters.scrollToCenterPosition(index)
                modePickerVm.onCityPicker(knot)
            }
        )
    }
    /**
     * Handler for delayed chip scrolls, created on first use from the thread that calls
     * scrollToCenterPosition.
     */
    private val handler by lazy { Handler() }
    /**
     * Assigned in initViews before any observer or toolbar click can use it. Zoom clicks,
     * broadcasts, initMonthView and registerAdapterType all read it, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var monthViewBinder: MonthBinder

    /**
     * Wires the screen in a fixed order: toolbar, list, month binder, adapter types, then
     * observers and broadcasts. Observers registered here fire with their current value once the
     * lifecycle is active, so the grid and list are rebound again right after this setup.
     */
    override fun initViews() {
        // When the guide flag is already false, meaning the guide was dismissed on an earlier run,
        // the activity's alert dialog is posted now. While the flag is still true, no dialog is
        // posted here.
        if (!KeyValueStore.getBoolean("calendar_mode_guide_v216", true)) {
            mainActivityVm.postShowAlertDialog()
        }

        // Pads the toolbar top by the status-bar height so its content sits below the status bar;
        // start, end and bottom padding are kept.
        viewBinding.toolbar.root.apply {
            val statusBarHeight = ToastUtils.getStatusBarHeight(context)
            setPadding(paddingStart, statusBarHeight, paddingEnd, paddingBottom)
        }

        /*
        顶部
         */
        val toolbarVB = viewBinding.toolbar
        // An ad model from viewModel selects the overload of changeTitle that loads the left title
        // icon.
        viewModel.titleLeftIcon.observe(this) {
            changeTitle(it)
        }
        viewBinding.toolbar.ivPlus.visibility = View.VISIBLE
        viewBinding.toolbar.ivMinus.visibility = View.VISIBLE
        // A picked date is written to the shared date, which redraws through its observer, and
        // then the app bar is expanded back to the calendar.
        toolbarVB.tvDate.setOnClick {
            viewModel.showDatePickerDialog(requireContext()) {
                mainActivityVm.dateObserver.value = it
                scrollToNews(false)
            }
        }

        toolbarVB.tvBackHuangLi.setOnClick { scrollToNews(false) }
        // Writes a fresh Calendar even when today is already shown; the date observer still fires
        // and redraws everything.
        toolbarVB.ivToday.setOnClick {
            Analytics.onEvent(context, "V213_wannianli_today")
            val today = Calendar.getInstance()
            mainActivityVm.dateObserver.value = today
        }
        // Only the analytics event name depends on the mode; the zoom step is the same in every
        // mode.
        toolbarVB.ivPlus.setOnClick {
            if (viewModel.currentMode == CalendarMode.HorseMode) {
                Analytics.onEvent(context, "V216_rhc_big_click")
            } else {
                Analytics.onEvent(context, "V216_wnl_big_click")
            }
            monthViewBinder.zoomIn()
        }
        toolbarVB.ivMinus.setOnClick {
            if (viewModel.currentMode == CalendarMode.HorseMode) {
                Analytics.onEvent(context, "V216_rhc_small_click")
            } else {
                Analytics.onEvent(context, "V216_wnl_small_click")
            }
            monthViewBinder.zoomOut()
        }

        viewBinding.apply {
            rvContent.layoutManager = LinearLayoutManager(context)
            // All item animations are set to zero and change animations are turned off, so the
            // frequent rebinds from date and lunar-block updates swap content without fades.
            rvContent.itemAnimator?.apply {
                moveDuration = 0L
                addDuration = 0L
                removeDuration = 0L
                changeDuration = 0L
            }
            (rvContent.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            rvContent.adapter = viewModel.adapter
            rvContent.addItemDecoration(
                LinearDecoration().setSizeDp(10f).footerLine(true)
            )

            // Falls back to the current time when no date has been chosen yet.
            val date = mainActivityVm.dateObserver.value ?: Calendar.getInstance()

            blockMonthBinding.rvFilters.adapter = mLabelAdapter
            // The binder must exist before initMonthView and registerAdapterType run. Its scale
            // callback keeps the toolbar zoom icons in step with the grid.
            monthViewBinder = MonthBinder(blockMonthBinding).apply {
                setScaleListener { initViewsScale(viewBinding, it) }
            }
            // Binds with the cached mode first; the calendarMode observer further down binds again
            // with the live mode once it fires.
            initMonthView(date, mainActivityVm.cacheCalendarMode)

            // The non-null assertion requires calendarMode to hold a value before this view is
            // built; a null value throws NullPointerException.
            modePickerVm.onModePicker(mainActivityVm.calendarMode.value!!)
            registerAdapterType(requireActivity(), this@CalendarFragment)
            // Date images from modePickerVm decorate the grid cells; loadDateImage in the mode
            // observer requests new ones after each mode change.
            modePickerVm.dateImageData.observe(this@CalendarFragment) {
                monthViewBinder.setDateImages(it)
            }
            // The one place a selected date fans out: title text, grid selection, list data and
            // the lunar block. Setting the same Calendar again still dispatches to this observer.
            mainActivityVm.dateObserver.observe(this@CalendarFragment) {
                changeTitleDate(it)
                monthViewBinder.setCalendar(it)
                viewModel.onUpdateCalendar(it)
                viewModel.updateLunarBinder()
            }
            // A new holiday ad model rebinds the lunar block with it; removeAllAd passes null
            // through the same call to clear it.
            viewModel.holidayAdModel.observe(this@CalendarFragment) {
                viewModel.updateLunarBinder(it)
            }

            val fragment = this@CalendarFragment
            // The collapse state comes from the offset. When its absolute value equals the app bar
            // height the news title shows, and any smaller value shows the almanac title. With a
            // height of 600, an offset of -600 gives the news title and -599 gives the almanac
            // title.
            appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val offset = abs(verticalOffset)
                val total = appBarLayout.height
                if (offset == total) {
                    fragment.changeTitle(true)
                } else if (offset < total) {
                    fragment.changeTitle(false)
                }
            })

            registerAdapterType(requireActivity(), this@CalendarFragment)
            // Starts with the almanac title until the first offset callback arrives.
            changeTitle(false)

            // Runs once after the first layout pass, when coordinatorLayout has a real height. The
            // listener removes itself so later layouts do not resize the toolbar again.
            coordinatorLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    coordinatorLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    initNewsParams()
                }
            })
            ServiceLocator.getInstance().getNewsService()

            // On a mode change, the chips are rebuilt for the four modes that have filters, and
            // other modes keep the previous chip items. Zoom is then reset, the grid is rebound
            // with the new decor and mode, and the list and date images are refreshed.
            mainActivityVm.calendarMode.observe(this@CalendarFragment) {
                modePickerVm.onModePicker(it)
                when (it) {
                    CalendarMode.LuckDayMode -> mLabelAdapter.resetNotify(
                        modePickerVm.luckDayFilterOptions
                    )
                    CalendarMode.FestivalMode -> mLabelAdapter.resetNotify(
                        modePickerVm.festivalFilterOptions
                    )
                    CalendarMode.DirectionMode -> mLabelAdapter.resetNotify(
                        modePickerVm.directionFilterOptions
                    )
                    CalendarMode.WeatherMode -> mLabelAdapter.resetNotify(
                        modePickerVm.cityOptions
                    )
                    else -> {
                    }
                }

                val date = mainActivityVm.dateObserver.value ?: Calendar.getInstance()
                monthViewBinder.applyCalendarMode(it)
                // Every mode change returns the grid to the smaller zoom step before it is
                // rebound.
                monthViewBinder.zoomOut()
                initMonthView(date, it)
                viewModel.onModeChange(it)
                viewModel.updateLunarBinder()
                modePickerVm.loadDateImage()
                // Posted to ivPlus's message queue so the toolbar icons have been laid out and
                // getGlobalVisibleRect in showGuideView returns real bounds.
                viewBinding.toolbar.ivPlus.post {
                    showGuideView(it)
                }
            }

            // A changed filter redraws only the grid and the lunar block; the date and mode stay
            // the same.
            modePickerVm.onFilterOptionsSelected.observe(this@CalendarFragment) {
                monthViewBinder.refreshMonthView()
                viewModel.updateLunarBinder()
            }

            CityManager.getCityLiveData()
                .observe(this@CalendarFragment) {
                    // updateCityList returns -1 when no chip should be centred. Any other index is
                    // scrolled to after a delay of 300 ms.
                    val position = modePickerVm.updateCityList(mLabelAdapter, it)
                    if (position != -1) {
                        blockMonthBinding.rvFilters.scrollToCenterPosition(position, 300)
                    }
                }

            // On any VIP status change, the mode picker is refreshed, grid settings are reapplied
            // with no specific key, and the page data is reloaded.
            VipManager.vipServiceLive
                .observe(this@CalendarFragment) {
                    mainActivityVm.updateModePicker()
                    monthViewBinder.applySetting(null, false)
                    viewModel.loadPageData()
                }
            /*
            广播
             */
            BroadcastManager.registerCalendarModeBroadcast(this@CalendarFragment) {
                // A mode broadcast goes through the same picker call as a user choice, so the
                // calendarMode observer does the rebuild.
                mainActivityVm.onCalendarModePicker(it)
            }
            // Four keys are grid display settings and are passed straight to the month binder with
            // their value. Every other key only rebuilds the list.
            BroadcastManager.registerCalendarSettingBroadcast(this@CalendarFragment) { key, value ->
                when (key) {
                    "SETTING_CALENDAR_GANZHI",
                    "SETTING_CALENDAR_NIANBA",
                    "SETTING_CALENDAR_HUANGDAO",
                    "SETTING_CALENDAR_SHIERSHEN" -> {
                        monthViewBinder.applySetting(key, value)
                    }
                    else -> viewModel.updateList()
                }

            }
            BroadcastManager.registerBroadcast(
                this@CalendarFragment,
                arrayOf("com.velviria.almanac.action.CalendarSetting.WEEK")
            ) {
                // The WEEK action redraws the month grid without changing the date or mode.
                monthViewBinder.refreshMonthView()
            }

            BroadcastManager.registerBroadcast(
                this@CalendarFragment,
                arrayOf("com.velviria.almanac.action.CalendarSetting.Festival")
            ) {
                // Reloads the festival block for the week of today's date, not for the selected
                // date.
                viewModel.loadFestivalOfWeek(Calendar.getInstance())
            }
            RecordManager.getRecordLiveData()
                .observe(this@CalendarFragment) { recordModel ->
                    viewModel.onUserProfileChange(requireActivity(), recordModel)
                }
        }
    }

    /**
     * Maps the zoom scale to icon states: 3 or more disables plus, 1 or less disables minus, and
     * anything in between enables both. For example, 1.0 disables minus, 2.0 enables both, and 3.0
     * disables plus.
     */
    private fun initViewsScale(viewBinding: CalendarFmMainBinding, scale: Float) {
        if (scale >= 3f) {
            viewBinding.toolbar.ivPlus.setImageResource(R.drawable.calendar_icon_plus_disable)
            viewBinding.toolbar.ivMinus.setImageResource(R.drawable.calendar_icon_minus)
        } else if (scale > 1f) {
            viewBinding.toolbar.ivPlus.setImageResource(R.drawable.calendar_icon_plus)
            viewBinding.toolbar.ivMinus.setImageResource(R.drawable.calendar_icon_minus)
        } else {
            viewBinding.toolbar.ivPlus.setImageResource(R.drawable.calendar_icon_plus)
            viewBinding.toolbar.ivMinus.setImageResource(R.drawable.calendar_icon_minus_disable)
        }
    }

    /**
     * Registers one binder per item class on viewModel's adapter, then lets createBlockAdapter add
     * the page blocks. The block lambda appends three pageConfig-driven binders to the list that
     * createBlockAdapter passes in. monthViewBinder must already be set.
     */
    private fun registerAdapterType(activity: FragmentActivity, owner: LifecycleOwner) {
        viewModel.adapter.apply {
            register(MonthBinder.MonthItem::class.java, monthViewBinder)
            register(
                LunarDayBinder.LunarDayItem::class.java,
                com.velviria.almanac.perpetualcalendar.binder.LunarDayBinder({ modePickerVm.cityFilter?.city.orEmpty() }, {
                    modePickerVm.getWeatherData(it.solar)
                }))
            register(HorseLunarDayBinder.HorseItem::class.java, HorseLunarDayBinder())
            register(SettingHourData::class.java, SettingHourBinder())
            register(TodayFateBinder.TodayFateItem::class.java, TodayFateBinder())
            register(SettingPengZuData::class.java, SettingPengZuBaiJiBinder())
            register(SettingTaiShenData::class.java, SettingTaiShenBinder())
            register(SettingXingYaoData::class.java, SettingXingYaoBinder())
            register(SettingJinFuJingData::class.java, SettingJinFuJingBinder())
            register(SettingFeiXingData::class.java, SettingFeiXingBinder())
            register(SettingRiLuData::class.java, SettingRiLuBinder())
            register(SettingDirectionData::class.java, SettingDirectionBinder())
            register(RemindBinder.Item::class.java, RemindBinder())
            register(WeatherBinder.Item::class.java, WeatherBinder())
            register(FestivalBinder.Item::class.java, FestivalBinder())
            register(SuggestBinder.Item::class.java, SuggestBinder())
            createBlockAdapter(activity, this, pageConfig, { _, items ->
                items.add(HorizontalScrollImageBinder(pageConfig))
                items.add(VipBlockGiftBinder(pageConfig))
                items.add(VipBlockWealBinder(pageConfig))
                ServiceLocator.getInstance().getNewsService()
            }) { null }
        }
    }

    /**
     * Binds the grid for a date and mode using modePickerVm's decor for this activity. In the
     * click callback, a repeat tap on the day already selected runs that day's action, and every
     * tap then stores the clicked date.
     */
    private fun initMonthView(date: Calendar, mode: CalendarMode) {
        monthViewBinder.bindCalendar(date, modePickerVm.getCalendarDecor(requireActivity()), mode) { clickDate, isChange, action ->
            val selectedTime = mainActivityVm.dateObserver.value?.timeInMillis ?: 0L
            // Only a tap with isChange set on the selected day acts. Without action content it
            // opens the almanac tab. Action "102" parses the content as JSON and routes by its
            // modulename field. Any other action opens the content directly.
            if (isChange && CalendarUtils.isSameDayOfMillis(selectedTime, clickDate.timeInMillis)) {
                if (action?.actioncontent.isNullOrBlank()) {
                    val setting =
                        ServiceLocator.getInstance().getMainService()
                    setting?.openTab(activity, "key_almanac_fragment")
                } else if (TextUtils.equals("102", action?.action)) {
                    try {
                        val json = JSONObject(action.actioncontent)
                        val modulename = json.optString("modulename")
                        ActionRouter.route(requireContext(), modulename, null)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    ActionRouter.open(requireActivity(), action?.actioncontent)
                }
            }
            // Runs for every tap, including ones that also opened an action, so the date observer
            // always refreshes.
            mainActivityVm.dateObserver.value = clickDate
        }
    }

    /** The ad icon at the left of the title; a tap opens the icon's content. */
    private fun changeTitle(model: AdBlockModel) {
        // Only the first ad is used; a null or empty list returns early and leaves the icon and
        // its click handler as they were.
        val content = model.adList?.getOrNull(0) ?: return
        viewBinding.toolbar.ivNews.loadImage(content.img.orEmpty())
        viewBinding.toolbar.ivNews.setOnClick { ActionRouter.open(it.context, content.content) }
    }

    /**
     * true means collapsed: the news title shows on a white toolbar. false shows the almanac title
     * on the base red color. The main service is told in both cases so the host activity can
     * follow.
     */
    private fun changeTitle(isTitle: Boolean) {
        viewBinding.toolbar.apply {
            titleAlmanacLayout.visibility = if (isTitle) View.GONE else View.VISIBLE
            titleNewsLayout.visibility = if (isTitle) View.VISIBLE else View.GONE
            // White is the background while the news title shows.
            root.setBackgroundColor(if (isTitle) Color.WHITE else ResourceUtils.getColor(R.color.alc_base_red))
        }
        ServiceLocator.getInstance().getMainService().onTitleChange(activity, isTitle)
    }

    /**
     * Fills both title layouts from one calendar: the year and month header, the lunar date and
     * the solar date with weekday for the news title. The today button is hidden when the date is
     * today.
     */
    private fun changeTitleDate(calendar: Calendar) {
        val almanacData = AlmanacCalculator.getAlmanacData(context, calendar)
        viewBinding.toolbar.apply {
            tvDate.text = calendar.formatCalendar("yyyy年MM月")
            ivToday.visibility = if (CalendarUtils.isSameDay(calendar, Calendar.getInstance())) View.GONE else View.VISIBLE
            tvNewsDate.text =
                String.format(almanacData.lunarYearStr + "年" + almanacData.lunarMonthStr + almanacData.lunarDayStr)
            tvNewsLunarDate.text =
                String.format((almanacData.solarMonth + 1).toString() + "月" + almanacData.solarDay + "日" + almanacData.weekCNStr)

            var year = calendar[Calendar.YEAR]
            // Channel 2 shows a second year label computed by subtracting 1911, so 2024 is shown
            // as (民國113年). Other channels hide the label.
            if (AppConfig.channel == 2) {
                year -= 1911
                tvMinYear.text = "(民國" + year + "年)"
                tvMinYear.visibility = View.VISIBLE
            } else {
                tvMinYear.visibility = View.GONE
            }
        }
    }

    /**
     * false expands the app bar back to the calendar and true collapses it to the news area, both
     * animated.
     */
    private fun scrollToNews(isNews: Boolean) {
        if (!isNews) {
            ServiceLocator.getInstance().getNewsService()
        }
        viewBinding.appbarLayout.setExpanded(!isNews, true)
    }

    /**
     * Sizes appToolbar to the coordinator's height minus 5 dp. It reads a measured height, so it
     * is called only from the one-shot layout listener in initViews.
     */
    fun initNewsParams() {
        viewBinding.appToolbar.layoutParams = viewBinding.appToolbar.layoutParams.apply {
            ServiceLocator.getInstance().getNewsService()
            height = viewBinding.coordinatorLayout.height - DensityUtil.dpToPxInt(5f)
        }
    }

    /**
     * Any key, not only back, is consumed while the news title shows, and the app bar expands back
     * to the calendar. It returns false when the view is gone or the calendar is showing, leaving
     * the key to the caller.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A null view means the view is not created or already destroyed, so viewBinding must not
        // be read.
        if (view == null) return false

        if (viewBinding.toolbar.titleNewsLayout.visibility == View.VISIBLE) {
            scrollToNews(false)
            return true
        }

        return false
    }

    /**
     * Clears every pending message on the shared handler first, so rapid taps keep only the last
     * scroll. After the delay the shared scroller is aimed at the position. The check on
     * LinearLayoutManager? also matches null, and the safe call then skips the scroll.
     */
    private fun RecyclerView.scrollToCenterPosition(position: Int, delay: Long = 0L) {
        this@CalendarFragment.handler.removeCallbacksAndMessages(null)
        val fragment = this@CalendarFragment
        fragment.handler.postDelayed({
            val manager = this.layoutManager
            if (manager is LinearLayoutManager?) {
                fragment.centerScroller.targetPosition = position
                manager?.startSmoothScroll(fragment.centerScroller)
            }
        }, delay)
    }

    /**
     * Shows the guide over the screen until it is tapped. The tap hides it and stores false under
     * the guide key, which stops further guides and lets initViews post the alert dialog on later
     * starts. Horse mode draws an overlay built from the plus button's bounds and, when visible,
     * the ad icon's bounds; other modes show a fixed image.
     */
    private fun showGuideView(it: CalendarMode) {
        val showGuide = KeyValueStore.getBoolean("calendar_mode_guide_v216", true)
        if (!showGuide) {
            return
        }
        val horseMode = it == CalendarMode.HorseMode
        if (horseMode) {
            viewBinding.ivGuide.visibility = if (showGuide) View.VISIBLE else View.GONE
            val plusBound = Rect()
            viewBinding.toolbar.ivPlus.getGlobalVisibleRect(plusBound)
            // Stays null when the ad icon is hidden, so only the plus button's bounds are passed
            // to the overlay.
            var calendarNewsBound: Rect? = null
            if (viewBinding.toolbar.ivNews.visibility == View.VISIBLE) {
                calendarNewsBound = Rect()
                viewBinding.toolbar.ivNews.getGlobalVisibleRect(calendarNewsBound)
            }
            val drawable = GuideOverlayDrawable(requireContext())
            viewBinding.ivGuide.setImageDrawable(drawable)
            drawable.setTarget(
                calendarNewsBound,
                plusBound
            )
        } else {
            viewBinding.ivGuide.visibility = if (showGuide) View.VISIBLE else View.GONE
            viewBinding.ivGuide.setImageResource(R.drawable.alc_img_guide_calendar)
        }
        viewBinding.ivGuide.setOnClick {
            viewBinding.ivGuide.visibility = View.GONE
            KeyValueStore.put("calendar_mode_guide_v216", false)
        }
    }

    override fun onLazyLoad() {
        // Reapplies the cached mode through mainActivityVm and then starts the list's data load
        // for this activity.
        mainActivityVm.onCalendarModePicker(mainActivityVm.cacheCalendarMode)
        viewModel.loadData(requireActivity())
    }

    /**
     * Hour block. Each inflated binding gets its own RAdapter for ShiChen rows, created once per
     * view holder, while each bind only sets the data variable.
     */
    internal inner class SettingHourBinder :
        ItemBinder<SettingHourData, CalendarBlockSettingHourBinding>() {
        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CalendarBlockSettingHourBinding {
            return CalendarBlockSettingHourBinding.inflate(inflater, parent, false).apply {
                adapter = RAdapter().apply {
                    register(ShiChen::class.java, LunarHourBinder())
                }
            }
        }

        override fun onBindViewHolder(
            binding: CalendarBlockSettingHourBinding,
            data: SettingHourData,
            holder: RecyclerHolder
        ) {
            binding.data = data
        }

        /**
         * One row per ShiChen in the hour block's nested list; the layout binds the row from its
         * data variable.
         */
        inner class LunarHourBinder :
            ItemBinder<ShiChen, CalendarBlockSettingHourItemBinding>() {

            override fun onBindViewHolder(
                binding: CalendarBlockSettingHourItemBinding,
                data: ShiChen,
                holder: RecyclerHolder
            ) {
                binding.data = data
                binding.root.setOnClick {  }
            }

            override fun createBinding(
                inflater: LayoutInflater,
                parent: ViewGroup
            ): CalendarBlockSettingHourItemBinding {
                return CalendarBlockSettingHourItemBinding.inflate(inflater, parent, false)
            }
        }
    }

    /**
     * Like the other setting binders below, it inflates its layout and sets the data object on the
     * binding's data variable; the layout's bindings render it.
     */
    internal inner class SettingPengZuBaiJiBinder :
        ItemBinder<SettingPengZuData, CalendarBlockSettingPengZuBaiJiBinding>() {

        override fun onBindViewHolder(
            binding: CalendarBlockSettingPengZuBaiJiBinding,
            data: SettingPengZuData,
            holder: RecyclerHolder
        ) {
            binding.data = data
            binding.root.setOnClick {  }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CalendarBlockSettingPengZuBaiJiBinding {
            return CalendarBlockSettingPengZuBaiJiBinding.inflate(inflater, parent, false)
        }
    }

    internal inner class SettingTaiShenBinder :
        ItemBinder<SettingTaiShenData, CalendarBlockSettingTaiShenBinding>() {
        override fun onBindViewHolder(
            binding: CalendarBlockSettingTaiShenBinding,
            data: SettingTaiShenData,
            holder: RecyclerHolder
        ) {
            binding.data = data
            binding.root.setOnClick {  }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CalendarBlockSettingTaiShenBinding {
            return CalendarBlockSettingTaiShenBinding.inflate(inflater, parent, false)
        }
    }

    internal inner class SettingXingYaoBinder :
        ItemBinder<SettingXingYaoData, CalendarBlockSettingXingYaoBinding>() {

        override fun onBindViewHolder(
            binding: CalendarBlockSettingXingYaoBinding,
            data: SettingXingYaoData,
            holder: RecyclerHolder
        ) {
            binding.data = data
            binding.root.setOnClick {  }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CalendarBlockSettingXingYaoBinding {
            return CalendarBlockSettingXingYaoBinding.inflate(inflater, parent, false)
        }
    }

    internal inner class SettingJinFuJingBinder :
        ItemBinder<SettingJinFuJingData, CalendarBlockSettingJinFuJingBinding>() {

        override fun onBindViewHolder(
            binding: CalendarBlockSettingJinFuJingBinding,
            data: SettingJinFuJingData,
            holder: RecyclerHolder
        ) {
            binding.data = data
            binding.root.setOnClick {  }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CalendarBlockSettingJinFuJingBinding {
            return CalendarBlockSettingJinFuJingBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Four JiuGongView grids for year, month, day and hour. They are styled once when the binding
     * is created and receive new data on each bind.
     */
    internal inner class SettingFeiXingBinder :
        ItemBinder<SettingFeiXingData, CalendarBlockSettingFeiXingBinding>() {

        override fun onBindViewHolder(
            binding: CalendarBlockSettingFeiXingBinding,
            data: SettingFeiXingData,
            holder: RecyclerHolder
        ) {
            binding.gongYear.setData(data.jiuGongYear)
            binding.gongMonth.setData(data.jiuGongMonth)
            binding.gongDay.setData(data.jiuGongDay)
            binding.gongHour.setData(data.jiuGongHour)
            binding.root.setOnClick {  }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CalendarBlockSettingFeiXingBinding {
            return CalendarBlockSettingFeiXingBinding.inflate(inflater, parent, false).apply {
                styleJiuGongView(gongYear)
                styleJiuGongView(gongMonth)
                styleJiuGongView(gongDay)
                styleJiuGongView(gongHour)
            }
        }

        /**
         * Shared look for all four grids: 1 dp border, 5 dp corner radius, the sp15 dimension as
         * text size in pixels, and a fixed border color.
         */
        private fun styleJiuGongView(view: JiuGongView) {
            view.setBorderSize(DensityUtil.dpToPx(1f).toFloat())
            view.setRoundSize(DensityUtil.dpToPx(5f).toFloat())
            view.setTextSize(ResourceUtils.getDimension(R.dimen.sp15).toInt())
            view.setBorderColor(Color.parseColor("#d2af8d"))
        }
    }

    internal inner class SettingRiLuBinder :
        ItemBinder<SettingRiLuData, CalendarBlockSettingRiLuBinding>() {

        override fun onBindViewHolder(
            binding: CalendarBlockSettingRiLuBinding,
            data: SettingRiLuData,
            holder: RecyclerHolder
        ) {
            binding.data = data
            binding.root.setOnClick {  }
        }


        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CalendarBlockSettingRiLuBinding {
            return CalendarBlockSettingRiLuBinding.inflate(inflater, parent, false)
        }
    }

    internal inner class SettingDirectionBinder :
        ItemBinder<SettingDirectionData, CalendarBlockSettingDirectionBinding>() {
        override fun onBindViewHolder(
            binding: CalendarBlockSettingDirectionBinding,
            data: SettingDirectionData,
            holder: RecyclerHolder
        ) {
            binding.data = data
            binding.root.setOnClick {  }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CalendarBlockSettingDirectionBinding {
            return CalendarBlockSettingDirectionBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Smooth scroller for the filter chips. It ignores snapPreference and always aims the view's
     * centre at the list's centre.
     */
    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        // Scrolls so that the target view ends up centered in the list
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // With a box of 0..1000 and a view of 100..300, the centres are 500 and 200, so it
            // returns 300, the offset that moves the view's centre onto the box's centre.
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            return boxCenter - viewCenter
        }
    }

    override fun onPause() {
        // AppBarUtils.stopScroll is called on the app bar before the base class pauses.
        AppBarUtils.stopScroll(viewBinding.appbarLayout)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so today's record is loaded again each time
        // the tab returns.
        viewModel.loadTodayRecord(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Page tracking starts before the base class runs its own view setup.
        PageTracker.getInstance().onPageStart(this, "万年历Fragment")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun removeAllAd() {
        // Clears ads by rebinding the lunar block with a null ad model.
        viewModel.updateLunarBinder(null)
    }

    override fun notificationDataChange(mode: Int) {
        // The mode argument is ignored; any notice rebuilds the whole list.
        viewModel.updateList()
    }

    override fun showDate(calendar: Calendar) {
        // Same path as a grid tap: the date observer redraws the title, grid and list.
        mainActivityVm.dateObserver.value = calendar
    }

    /**
     * The popup shows each message as a short toast.
     */
    override fun getPupWindow(): PerpetualCalendarFragment.Popup = PerpetualCalendarFragment.Popup {
        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
    }
}
