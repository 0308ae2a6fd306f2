/*
 * Fills one calendar card with the lunar date, the week-of-year and ganzhi line, an optional ad
 * icon, and one content block chosen by the item's CalendarMode. The blocks are the yi/ji text,
 * festival-style labels or weather. The label lists built by the three build methods go into the
 * nested RecyclerView through the BaseMultiTypeAdapter that createBinding installs. createBinding
 * therefore has to run before bindItem for label updates to take effect. The city and weather come
 * from the two constructor lambdas and are read again on every bind, and each mode also sets the
 * card's click target.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.getFestivalTypeColor
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.DirectionOptions
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.appendWithSpan
import com.velviria.almanac.expansion.appendWithStyle
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.binder.LunarLabelBinder.LunarLabel as LunarLabelItem
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockLunarDayBinding
import com.velviria.almanac.util.res.AlmanacTextHelper
import com.velviria.almanac.utils.Utils
import service.ServiceLocator
import analytics.Analytics
import festival.FestivalLoader
import module.router.ActionRouter
import module.router.ModuleRouter
import oms.mmc.repository.dto.model.AdBlockModel
import helper.ActivityHelper
import java.util.Calendar
import kotlin.math.min

/**
 * @desc : 农历日详情块
 */
class LunarDayBinder(
        private val getCity: () -> String,
        private val getWeatherData: (AlmanacData) -> WeatherDaliy?
) : ItemBinder<LunarDayBinder.LunarDayItem, CalendarBlockLunarDayBinding>() {

    /**
     * mode defaults to TraditionalMode, so a caller that sets nothing gets the yi/ji block. A null
     * adBlock leaves the ad icon invisible.
     */
    class LunarDayItem(
            var data: AlmanacData,
            var mode: CalendarMode = CalendarMode.TraditionalMode,
            var adBlock: AdBlockModel? = null
    )

    /**
     * Only an adapter of the type createBinding installs is refreshed. With any other adapter the
     * old labels stay on screen. After resetNotify, every current item is marked as changed.
     */
    private fun updateAdapter(rvLabels: RecyclerView, labels: List<LunarLabelItem>) {
        val adapter = rvLabels.adapter
        if (adapter is BaseMultiTypeAdapter) {
            adapter.resetNotify(labels)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    /**
     * Labels come in a fixed order: the solar term, then festivals in list order, then the
     * 1st/15th lunar-day label. A jieqi of -1 means no term, and festivalType values outside 0 to
     * 4 add nothing.
     */
    private fun buildFestivalLabels(data: AlmanacData): List<LunarLabelItem> {
        val list: MutableList<LunarLabelItem> = mutableListOf()
        if (data.jieqi != -1) {
            list.add(LunarLabelItem(getFestivalTypeColor(FestivalType.JieQi), "节气", Lunar.getJieQiString(data.jieqi)))
        }
        data.festivalList?.forEach {
            when (it.festivalType) {
                0 -> list.add(LunarLabelItem(getFestivalTypeColor(FestivalType.GuoJI), "国际节日", it.name))
                1 -> list.add(LunarLabelItem(getFestivalTypeColor(FestivalType.JieQi), "国内节日", it.name))
                2 -> list.add(LunarLabelItem(getFestivalTypeColor(FestivalType.ChuanTong), "传统节日", it.name))
                3, 4 -> list.add(LunarLabelItem(getFestivalTypeColor(FestivalType.QianQiu), "千秋诞辰", it.name))
            }
        }
        if (data.lunarDay == 1 || data.lunarDay == 15) {
            list.add(LunarLabelItem(getFestivalTypeColor(FestivalType.ChuYiShiWu), "初一十五", data.lunarDateStr))
        }
        // Only the first four labels are kept. Example: a term, three festivals and lunarDay 15
        // give five labels, so the 初一十五 label is cut. min keeps the bound within the size, so an
        // empty list stays empty.
        return list.subList(0, min(4, list.size))
    }

    /**
     * The current-day label is added only on a fast day, while the next-fast-day label is always
     * added. The result therefore has one or two entries.
     */
    private fun buildFastDayLabels(data: AlmanacData): List<LunarLabelItem> {
        val list: MutableList<LunarLabelItem> = mutableListOf()
        if (FestivalLoader.isFastDay(data.lunarDay, data.lunarMonth)) {
            list.add(LunarLabelItem(Color.parseColor("#557BD4"), "斋日", data.lunarDateStr))
        }
        list.add(LunarLabelItem(Color.parseColor("#E9AA6B"), "下个斋日", FestivalLoader.getNextFastDay(data.solar).lunarDateStr))
        return list
    }

    /**
     * Always returns exactly four labels in a fixed order, each value taken straight from the day
     * data.
     */
    private fun buildDirectionLabels(data: AlmanacData): List<LunarLabelItem> {
        val list: MutableList<LunarLabelItem> = mutableListOf()
        list.add(LunarLabelItem(Color.parseColor("#D35334"), DirectionOptions.XiShen.text, data.xishenfwStr))
        list.add(LunarLabelItem(Color.parseColor("#F8B143"), DirectionOptions.CaiShen.text, data.caishenfwStr))
        list.add(LunarLabelItem(Color.parseColor("#557BD4"), DirectionOptions.GuiShen.text, data.guishenfwStr))
        list.add(LunarLabelItem(Color.parseColor("#4EAEAA"), DirectionOptions.ShengMen.text, data.shengmenfwStr))
        return list
    }

    /**
     * Holders are reused across days and modes, so every view this card touches is reset or
     * rewritten here on each bind.
     */
    override fun bindItem(binding: CalendarBlockLunarDayBinding, data: LunarDayItem, holder: RecyclerHolder) {
        val d = data.data
        //add 日期
        binding.tvDate.text = d.lunarDateStr
        // 第几周
        val weekInYear = holder.getString(R.string.alc_card_week_in_year, d.solar.get(Calendar.WEEK_OF_YEAR))
        // 年、月、日干支与时辰
        val ganzhiDay = AlmanacTextHelper.removeSpaces(d.cyclicalDayStr)
        // The hour pillar is the shichen gan and zhi strings joined with no separator, passed as
        // the fourth format argument.
        val yueli = holder.getString(R.string.alc_yueli_gz2, d.cyclicalYearStr, d.cyclicalMonthStr, ganzhiDay, d.shichenGan + d.shichenZhi)
        // 星期 时间 与 干支时间
        val status = String.format(weekInYear + "\t\t" + d.weekCNStr)
        binding.tvLunarDate.text = status
        binding.tvLunarDate.appendWithSpan("\t\t$yueli", Color.parseColor("#999999"))
        // 宜忌模块 / 节日模块 / 天气模块隐藏
        binding.blockYiJi.isGone = true
        binding.blockFestival.isGone = true
        binding.blockWeather.isGone = true
        // Only the first ad entry is used. A null adBlock, a null list or an empty list all fall
        // through to the invisible branch.
        val content = data.adBlock?.adList?.getOrNull(0)
        if (content != null) {
            binding.ivAdvert.run {
                // isInvisible, not isGone, keeps the icon's space in the layout. A null or blank
                // img hides the icon, but the image load and click listener below are still set.
                if (content.img?.isBlank() == false) this.isInvisible = false else isInvisible = true
            }
            binding.ivAdvert.loadImage(content.img.orEmpty())
            binding.ivAdvert.setOnClick {
                Analytics.logEvent(holder.context, "V216_wnl_card_icon_click")
                ActionRouter.open(it.context, content.content)
            }
        } else {
            binding.ivAdvert.isInvisible = true
        }

        // Every branch sets the button text and replaces the root click listener, so a listener
        // from an earlier bind never survives. The analytics calls read the button text when the
        // click happens.
        when (data.mode) {
            CalendarMode.DirectionMode -> {
                binding.blockFestival.isVisible = true
                binding.btnZeRi.text = "吉神罗盘"
                updateAdapter(binding.rvLabels, buildDirectionLabels(d))
                binding.root.setOnClick {
                    Analytics.logEventWithParam(it.context, "V213_wannianli_content", binding.btnZeRi.text.toString())
                    ModuleRouter.openLuoPan(it.context)
                }
            }
            CalendarMode.FastDayMode -> {
                binding.blockFestival.isVisible = true
                binding.btnZeRi.text = "静心修养"
                updateAdapter(binding.rvLabels, buildFastDayLabels(d))
                binding.root.setOnClick {
                    ModuleRouter.openCalendarTime(it.context, d.solar.timeInMillis)
                }
            }
            CalendarMode.FestivalMode -> {
                val labels = buildFestivalLabels(d)
                // The block hides when there are no labels, but the adapter is still updated so
                // earlier labels do not linger.
                binding.blockFestival.isGone = labels.isEmpty()
                binding.btnZeRi.text = "节日助手"
                updateAdapter(binding.rvLabels, labels)
                // A layout pass is requested because the label count can differ between binds.
                binding.rvLabels.requestLayout()
                binding.root.setOnClick {
                    Analytics.logEventWithParam(it.context, "V213_wannianli_content", binding.btnZeRi.text.toString())
                    ModuleRouter.openFestival(it.context)
                }
            }
            // These three modes share the yi/ji block, where the '#' separators in the data are
            // shown as two spaces.
            CalendarMode.HorseMode, CalendarMode.TraditionalMode, CalendarMode.LuckDayMode -> {
                binding.blockYiJi.isVisible = true
                binding.tvYi.text = d.yidata.toString().replace("#", "  ")
                binding.tvJi.text = d.jidata.toString().replace("#", "  ")
                binding.btnZeRi.text = ToastUtils.getString(R.string.calendar_block_lunar_zeri)
                binding.root.setOnClick {
                    ModuleRouter.openZeRi(it.context)
                }
            }
            CalendarMode.WeatherMode -> {
                val weather = getWeatherData.invoke(d)
                // Without weather data the card falls back to the yi/ji block. The yi/ji text is
                // filled either way, so switching is only a matter of visibility.
                binding.blockYiJi.isVisible = weather == null
                binding.tvYi.text = d.yidata.toString().replace("#", "  ")
                binding.tvJi.text = d.jidata.toString().replace("#", "  ")
                binding.blockWeather.isVisible = weather != null
                binding.btnZeRi.text = "天气详情"
                if (weather != null) {
                    binding.tvTemperature.text = weather.high
                    binding.tvTemperature.appendWithStyle("℃", ToastUtils.getDimen(R.dimen.sp21))
                    binding.tvWeather.text = weather.text_day
                    binding.tvWeather.append("(湿度：${weather.humidity}%)")
                    try {
                        // toInt throws on a non-numeric code_day, and any failure in the service
                        // chain lands in the catch. In both cases the icon bound earlier is kept.
                        val icon = ServiceLocator.getInstance().getWeatherService().getWeatherIcon(Utils.getApplication(), weather.code_day.toInt())
                        binding.ivWeatherIcon.setImageResource(icon)
                    } catch (e: Throwable) {
                        // 天气代码无法解析时保留原图标
                    }
                    // The city comes from the constructor lambda at bind time, so it reflects
                    // whatever that lambda returns now.
                    binding.tvCity.text = getCity.invoke()
                    binding.tvMsg.text = "${weather.wind_direction}风${weather.wind_scale}级"
                    // Shows low and high as "low℃/high℃", each string used exactly as received.
                    binding.tvTemperatureRange.text = String.format(weather.low + "℃" + "/" + weather.high + "℃")
                }
                binding.root.setOnClick {
                    Analytics.logEventWithParam(it.context, "V213_wannianli_content", binding.btnZeRi.text.toString())
                    ActivityHelper.openWeather(it.context)
                }
            }
        }
    }

    /**
     * Every item reports the same id, 1002, whatever its data or mode.
     */
    override fun getItemId(item: LunarDayItem): Long = 1002

    /**
     * Each binding gets its own label adapter, registered only for LunarLabelItem. Spacing is 10dp
     * both ways, and the item animator is removed so the per-bind range-change notifications do
     * not animate.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockLunarDayBinding {
        val binding = CalendarBlockLunarDayBinding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(LunarLabelItem::class.java, LunarLabelBinder())
        binding.rvLabels.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
        binding.rvLabels.itemAnimator = null
        binding.rvLabels.adapter = adapter
        return binding
    }
}
