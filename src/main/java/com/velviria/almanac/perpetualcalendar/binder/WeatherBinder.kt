/*
 * Shows a horizontal strip of daily forecasts in the calendar list. Each block row gets its own
 * WeatherAdapter when its holder is created. Every bind pushes the item's WeatherDaliy list into
 * that adapter and sets a click that logs an analytics event and opens the weather screen. The
 * adapter turns each day into a weekday or today label, a high/low string and an icon.
 */
package com.velviria.almanac.perpetualcalendar.binder

import helper.ActivityHelper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockWeatherBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarItemWeatherBinding
import com.velviria.almanac.util.res.ResourceUtils
import service.ServiceLocator
import analytics.Analytics
import calendar.CalendarUtils
import java.util.Calendar

class WeatherBinder : ItemViewBinder<WeatherBinder.Item, RecyclerHolder>() {
    /**
     * Indexed by DAY_OF_WEEK minus one, so index 0 is Sunday because Calendar.SUNDAY is 1.
     */
    private val weekNames = ResourceUtils.getStringArray(R.array.almanac_week_weather)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = CalendarBlockWeatherBinding.inflate(inflater, parent, false)
        binding.rvWeather.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvWeather.adapter = WeatherAdapter()
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) {
        val binding = holder.getBinding<CalendarBlockWeatherBinding>()

        // This is null only when no adapter is set, and then the data is dropped. Only item.data
        // is used here; status and msg are not read.
        val adapter = binding.rvWeather.adapter as WeatherAdapter?
        adapter?.resetNotify(item.data)

        holder.itemView.setOnClick {
            Analytics.onEvent(it.context, "V213_wannianli_weather", "更多天气预报")
            // The cast requires the row's context to be a FragmentActivity.
            ActivityHelper.openWeather(it.context as FragmentActivity)
        }
    }

    data class Item(
        var status: LoadingState,
        var msg: String? = null,
        var data: List<WeatherDaliy>? = null
    )

    private inner class WeatherAdapter : BaseRecyclerAdapter<WeatherDaliy>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val binding = CalendarItemWeatherBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RecyclerHolder(binding)

        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: WeatherDaliy) {
            val instance = Calendar.getInstance()

            // If the date fails to parse, instance keeps the current time and the day is labelled
            // today.
            parseDate(bean.date, "yyyy-MM-dd")?.let {
                instance.time = it
            }

            // The current date is labelled "today", other dates by their weekday
            val weekName = if (CalendarUtils.isSameDay(Calendar.getInstance(), instance)) {
                ResourceUtils.getString(R.string.almanac_yueli_today)
            } else {
                weekNames[instance[Calendar.DAY_OF_WEEK] - 1]
            }

            val binding = holder.getBinding<CalendarItemWeatherBinding>()
            binding.tvTitle.text = weekName
            binding.tvTemperature.text = "${bean.high}°/${bean.low}°"
            // The icon comes from the night code, and its resource id is set directly on the
            // image.
            val icon = ServiceLocator.getInstance().getWeatherService().getWeatherIcon(holder.context, bean.code_night.toInt())
            binding.ivIcon.setImageResource(icon)

        }
    }

}
