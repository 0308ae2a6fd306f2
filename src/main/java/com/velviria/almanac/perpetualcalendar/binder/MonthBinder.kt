/*
 * Drives a month grid (monthView) and a filter list (rvFilters) that both come from a binding
 * passed in through the constructor, and onCreateViewHolder only wraps that binding's root.
 * bindCalendar sets up the grid: background, data provider, display flags read from the QiFu
 * service, the date-pick callback and the decor, and then it selects the date. applySetting,
 * applyCalendarMode, setCalendar and the zoom methods adjust that setup afterwards. Zoom is held
 * in scale, which moves between 1, 1.5, 2 and 3; each change goes to monthView, to the
 * AspectRatioHelper made in onBindViewHolder and to the optional scale listener.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.modul.AlmanacDate
import com.velviria.almanac.base.bean.DateImageResp
import com.velviria.almanac.base.bean.DateJumpAction
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthBinding
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.widget.monthview.cons.DPMode
import com.velviria.almanac.widget.monthview.cons.Mode

import dateinfo.DateInfoFactory
import service.ServiceLocator
import norrira.AlmanacModuleDrawer
import zoom.AspectRatioHelper

import java.util.Calendar

class MonthBinder(private val binding: CalendarBlockMonthBinding) :
    ItemViewBinder<MonthBinder.MonthItem, RecyclerHolder>() {

    class MonthItem

    private var zoomHelper: AspectRatioHelper? = null

    private var scaleListener: AspectRatioHelper.GradientDrawableParser? = null

    /**
     * This is built once and shared between mode switches; applyCalendarMode removes it before it
     * might be added again.
     */
    private val itemDecoration by lazy { LinearDecoration().setBorder(15f, 0f, 15f, 0f).setSizeDp(12f) }
    private val linearLayoutManager by lazy { LinearLayoutManager(binding.root.context).apply{ orientation = RecyclerView.HORIZONTAL  } }
    private val flexboxLayoutManager by lazy { FlexboxLayoutManager(binding.root.context).apply { justifyContent = JustifyContent.SPACE_AROUND } }

    /**
     * The zoom methods keep this at 1, 1.5, 2 or 3.
     */
    private var scale: Float = 1.0f

    private fun dispatchDatePicked(
        onDataChange: (Calendar, Boolean, DateJumpAction) -> Unit,
        date: AlmanacDate?,
        forward: Boolean,
        fromUser: Boolean,
        jumpAction: DateJumpAction
    ) {
        // A null date is ignored. Otherwise a Calendar at the current time gets its year, month
        // and day replaced, so date.month must use Calendar's zero-based months.
        if (date == null) return
        val cal = Calendar.getInstance()
        cal.set(date.year, date.month, date.day)
        onDataChange(cal, fromUser, jumpAction)
    }

    fun setDateImages(resp: DateImageResp?) {
        binding.monthView.setBitmapList(resp)
    }

    fun setScaleListener(g: AspectRatioHelper.GradientDrawableParser?) {
        scaleListener = g
    }

    /**
     * 设置农历相关配置
     */
    fun applySetting(key: String?, on: Boolean) {
        // A known key switches one flag and then redraws. A null key reads all four flags again
        // from the service, and the view redraws even if the service is missing. Any other key
        // returns without redrawing.
        when (key) {
            "SETTING_CALENDAR_GANZHI" -> {
                binding.monthView.setShowGanzhi(on)
            }
            "SETTING_CALENDAR_NIANBA" -> {
                binding.monthView.setShowNianBa(on)
            }
            "SETTING_CALENDAR_HUANGDAO" -> {
                binding.monthView.setShowHuangDao(on)
            }
            "SETTING_CALENDAR_SHIERSHEN" -> {
                binding.monthView.setShowJianChu(on)
            }
            null -> {
                val settings = ServiceLocator.getInstance()?.getQiFuService()
                if (settings != null) {
                    binding.monthView.setShowGanzhi(settings.isLoginEnabled())
                    binding.monthView.setShowJianChu(settings.isDalroZaEnabled())
                    binding.monthView.setShowHuangDao(settings.isLamp2Enabled())
                    binding.monthView.setShowNianBa(settings.isCangBaoGeEnabled())
                }
            }
            else -> return
        }
        refreshMonthView()
    }

    fun resetToToday() {
        // Puts in a fresh data provider built from the application context and redraws; the
        // current selection is not touched here.
        binding.monthView.setDataProvider(DateInfoFactory.createFromContext(Utils.getAppContext()))
        binding.monthView.refresh()
    }

    /**
     * 将月视图同步到指定calendar所在月份, 并选中
     */
    fun bindCalendar(
        calendar: Calendar,
        decor: AlmanacModuleDrawer,
        calendarMode: CalendarMode,
        onDataChange: (Calendar, Boolean, DateJumpAction) -> Unit
    ) {
        val context = binding.root.context

        // Only HorseMode sets the grid mode and date info here. Other modes only change the
        // background and leave the mode to applyCalendarMode.
        if (calendarMode == CalendarMode.HorseMode) {
            binding.monthView.setBackgroundColor(Color.parseColor("#BC8F8F"))
            binding.monthView.setCalendarMode(Mode.HORSE)
            binding.monthView.setDateInfo(DateInfoFactory.createFromCalendar(calendar))
        } else {
            binding.monthView.setBackgroundColor(Color.parseColor("#EFEFEF"))
        }

        binding.monthView.setDataProvider(DateInfoFactory.createFromContext(context))
        binding.monthView.setMode(DPMode.SINGLE)
        binding.monthView.setLunarDayDisplay(true)
        binding.monthView.setTodayDisplay(true)
        // If the service is missing, ganzhi defaults to on and the other three flags default to
        // off.
        binding.monthView.setShowGanzhi(ServiceLocator.getInstance().getQiFuService()?.isLoginEnabled() ?: true)
        binding.monthView.setShowJianChu(ServiceLocator.getInstance().getQiFuService()?.isDalroZaEnabled() ?: false)
        binding.monthView.setShowHuangDao(ServiceLocator.getInstance().getQiFuService()?.isLamp2Enabled() ?: false)
        binding.monthView.setShowNianBa(ServiceLocator.getInstance().getQiFuService()?.isCangBaoGeEnabled() ?: false)
        binding.monthView.setOnDatePickedListener { date, forward, fromUser, jumpAction ->
            dispatchDatePicked(onDataChange, date, forward, fromUser, jumpAction)
        }

        binding.monthView.setDPDecor(decor)
        // The date is selected last, after the provider, flags, listener and decor are set.
        binding.monthView.selectDate(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * Unlike bindCalendar, this only moves the date info and the selection and keeps the earlier
     * setup.
     */
    fun setCalendar(calendar: Calendar) {
        binding.monthView.setDateInfo(DateInfoFactory.createFromCalendar(calendar))
        binding.monthView.selectDate(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * 缩放
     */
    fun zoomOut() {
        // The scale steps down 3 → 2 → 1.5 → 1. Any other value above 1, such as 1.5, drops
        // straight to 1, so zooming out from 2 gives 1.5.
        if (scale <= 1f) {
            return
        }
        var scale = scale
        when (scale) {
            3f -> {
                scale = 2f
            }
            2f -> {
                scale = 1.5f
            }
            else -> {
                scale = 1f
            }
        }
        this.scale = scale
        // Each new scale is pushed in the same order: the view, then the helper, then the
        // listener.
        binding.monthView.setScale(this.scale)
        zoomHelper?.updateScale(this.scale)
        scaleListener?.onScaleChanged(this.scale)
    }

    fun zoomIn() {
        // The scale steps up 1 → 1.5 → 2 → 3. Any value below 3 other than 1.5 or 2 goes to 1.5.
        if (scale >= 3f) return
        var scale = scale
        when (scale) {
            1.5f -> {
                scale = 2f
            }
            2f -> {
                scale = 3f
            }
            else -> {
                scale = 1.5f
            }
        }
        this.scale = scale
        binding.monthView.setScale(this.scale)
        zoomHelper?.updateScale(this.scale)
        scaleListener?.onScaleChanged(this.scale)
    }

    fun applyCalendarMode(calendarMode: CalendarMode) {
        if(calendarMode == CalendarMode.HorseMode) {
            // HorseMode only hides the filters; it keeps the grid mode that bindCalendar set.
            binding.rvFilters.visibility = View.GONE
        } else if(calendarMode == CalendarMode.TraditionalMode) {    // 传统模式
            binding.rvFilters.visibility = View.GONE
            binding.monthView.setCalendarMode(Mode.NORMAL)
        } else if(calendarMode == CalendarMode.FastDayMode) {
            binding.rvFilters.visibility = View.GONE
            binding.monthView.setCalendarMode(Mode.NORMAL)
        }else {
            binding.monthView.setCalendarMode(Mode.NORMAL)
            binding.rvFilters.visibility = View.VISIBLE
            // The decoration is removed first, so repeated calls never stack it and the flexbox
            // case ends up without it. LuckDayMode and WeatherMode get the horizontal list with
            // spacing, and all other filter modes get the space-around flexbox.
            binding.rvFilters.removeItemDecoration(itemDecoration)
            binding.rvFilters.layoutManager =
                if(calendarMode == CalendarMode.LuckDayMode || calendarMode == CalendarMode.WeatherMode) linearLayoutManager.also {
                    binding.rvFilters.addItemDecoration(itemDecoration)
                }
                else flexboxLayoutManager
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: MonthItem) {
        // Each bind makes a new helper that replaces the previous one, and the zoom methods update
        // whichever helper is current.
        zoomHelper = AspectRatioHelper.create(holder.context, binding.monthContainer, binding.monthView)
        zoomHelper?.setEnabled(true)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    /**
     * 刷新月视图
     */
    fun refreshMonthView() {
        binding.monthView.refresh()
    }

}
