/*
 * Renders one almanac day as a card of text rows and routes taps on each row's button to a detail
 * view. bindData keeps the bound holder and the item's AlmanacData, fills every row through
 * bindAll, then registers this adapter as the click listener for the row buttons. The solar-term
 * row also stores the term index in solarTermIndex, which onClick later uses to pick that term's
 * page link. Weather arrives asynchronously: bindWeather starts a request, and WeatherCallback
 * writes the row later.
 */
package com.velviria.almanac.almanac.cesuan.view

import app.almanac.item.NoopItemAdapter
import analytics.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.View
import calendar.CalendarUtils
import callback.WeatherNowCallback
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.cesuan.TabCardDetailActivity
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.ResourceUtils
import popup.AlmanacPopup
import calendar.CalendarLogger
import app.data.HuangLiItem
import http.HttpError
import module.router.ActionRouter
import weather.WeatherHelper
import web.WebHelper
import java.util.Calendar
import java.util.HashMap

class AlmanacCard(context: Context) : NoopItemAdapter(context) {

    /**
     * Holder from the latest bindData; bindAll returns early while it is null.
     */
    private var currentHolder: ViewHolder? = null
    private val indexMap = HashMap<String, Int>()
    private val calendar = Calendar.getInstance()
    /**
     * Set only in bindData, so calling onClick or openCardDetail before any bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var almanacData: AlmanacData
    /**
     * Index 0..23 of the current solar term, or -1 until bindJieQi has run; onClick ignores the
     * solar-term tap while it is -1.
     */
    private var solarTermIndex = -1

    override fun bindViewHolder(holder: ViewHolder, item: Any, vt: Int) {
        super.bindViewHolder(holder, item, vt)
        item as HuangLiItem
        currentHolder = holder
        almanacData = item.almanacData
        val resources = holder.itemView.resources
        // Runs before the listeners are set, so solarTermIndex is already filled when the first
        // tap can arrive.
        bindAll()
        holder.setOnClickListener(R.id.alc_jieqi_btn, this)
        holder.setOnClickListener(R.id.alc_wuxing_btn, this)
        holder.setOnClickListener(R.id.alc_jishen_btn, this)
        holder.setOnClickListener(R.id.alc_xiongshen_btn, this)
        holder.setOnClickListener(R.id.alc_tianqi_btn, this)
        holder.setOnClickListener(R.id.alc_rilu_btn, this)
        holder.setOnClickListener(R.id.alc_liuyao_btn, this)
        holder.setOnClickListener(R.id.alc_jinfujing_btn, this)
        holder.setOnClickListener(R.id.alc_wuhou_btn, this)
        holder.setOnClickListener(R.id.alc_liuhe_btn, this)
        holder.setOnClickListener(R.id.alc_sanhe_btn, this)
    }

    /**
     * Picks the term in effect on the day, with two terms per month at indices month*2 and
     * month*2+1. For a March date (month 2), a day before March's jie gives 3, February's qi. A
     * day between the jie and the qi gives 4. A day after the qi gives 5.
     */
    private fun bindJieQi(holder: ViewHolder?, data: AlmanacData) {
        val solar = data.solar
        var currentJie = data.jieInMonth
        var currentQi = data.qiInMonth

        var index: Int
        val jieQiDate: Calendar
        if (CalendarUtils.daysBetween(solar, currentJie) < 0) {
            index = solar[Calendar.MONTH] * 2 - 1
            // Month 0 gives -1, so it wraps to term 23 of the previous year.
            if (index == -1) {
                // January before the first term: use the last term of the previous year
                jieQiDate = Lunar.getSolarTermCalendar(solar[Calendar.YEAR] - 1, 23)
                index = 23
            } else {
                jieQiDate = Lunar.getSolarTermCalendar(solar[Calendar.YEAR], index)
            }
        } else if (CalendarUtils.daysBetween(solar, currentQi) < 0) {
            index = currentJie[Calendar.MONTH] * 2
            jieQiDate = currentJie
        } else {
            index = (solar[Calendar.MONTH] * 2 + 1)
            if (index == 24) {
                jieQiDate = Lunar.getSolarTermCalendar(solar[Calendar.YEAR] + 1, 0)
            } else {
                jieQiDate = Lunar.getSolarTermCalendar(solar[Calendar.YEAR], index)
            }
        }

        solarTermIndex = index
        val jieqi = Lunar.getJieQiString(index)
        val astro_time = AlmanacCalculator.calculate(context, jieQiDate)
        val dateStr: String = astro_time.jieQiTimeStr
        val month: Int = (jieQiDate[Calendar.MONTH] + 1)
        val day = jieQiDate[Calendar.DAY_OF_MONTH]
        // Keeps everything from the first '(' of the calculated time string. For 20 March it
        // prints "(3月20日 " plus that tail with its '(' removed.
        val start = dateStr.indexOf("(")
        val time = dateStr.substring(start)
        val jieqi_date = "(" + month + "月" + day + "日 " + time.replace("(", "")
        val content = String.format(
            "%s  %s",
            jieqi, jieqi_date
        )
        holder!!.setText(R.id.alc_jieqi, content)
    }

    /**
     * Line one is the 地支 named by luHu. A 天干 line for luJin is added on a new line only when luJin
     * is not -1.
     */
    private fun bindLuHu(holder: ViewHolder?, data: AlmanacData?) {
        val r = holder!!.itemView.resources

        val buffer = StringBuffer()
        var content = ""
        val huluIndex = data!!.luHu
        val dizhi = r.getStringArray(R.array.oms_mmc_di_zhi)
        content = r.getString(R.string.alc_card_feixing_hulu, dizhi[huluIndex])
        buffer.append(content)

        val jinluIndex = data.luJin
        if (-1 != jinluIndex) {
            val gan = r.getStringArray(R.array.oms_mmc_tian_gan)
            content = "\n"
            buffer.append(content)
            content = r.getString(R.string.alc_card_feixing_jinlu, gan[jinluIndex])
            buffer.append(content)
        }
        holder.setText(R.id.alc_rilu, buffer)
    }

    /**
     * Writes to the holder it was built with, once the weather request returns. Any exception
     * while formatting is swallowed, and onError does nothing, so on failure the weather row keeps
     * its earlier text.
     */
    class WeatherCallback(var r: Resources, var city: String, private val holder: ViewHolder) : WeatherNowCallback {
        override fun onSuccess(weatherNowData: WeatherNowData.Results) {
            try {
                val cityName = city
                val weatherNow = weatherNowData.now
                val weather: String = weatherNow.text
                val temperature: String = weatherNow.temperature
                val content = r.getString(R.string.almanac_hl_content_tianqi, cityName, weather, temperature)
                holder.setText(R.id.alc_tianqi, content)
            } catch (ignored: Exception) {
            }
        }

        override fun onError(error: HttpError) {

        }

    }

    /**
     * Index 0 of luckyzodiac fills the 六合 row, and indices 1 and 2 fill the 三合 row. Each animal
     * name is followed by nextAnimalIndex of its index plus one, in full-width brackets.
     */
    private fun bindLuckyZodiac(holder: ViewHolder?, data: AlmanacData?) {
        val zodiac = holder!!.itemView.resources.getStringArray(R.array.oms_mmc_animals)
        val luckyZodiac = data!!.luckyzodiac
        val str = "${zodiac[luckyZodiac[0]]}（ ${nextAnimalIndex(luckyZodiac[0] + 1)} ）"
        holder.setText(R.id.alc_liuhe, str)

        var ctx = "${zodiac[luckyZodiac[1]]}（ ${nextAnimalIndex(luckyZodiac[1] + 1)} ）" +
                "${zodiac[luckyZodiac[2]]}（ ${nextAnimalIndex(luckyZodiac[2] + 1)} ）"
        holder.setText(R.id.alc_sanhe, ctx)
    }

    /**
     * Asks for weather only for the first city in WeatherHelper's list, tagged "卡片". An empty or
     * null list, or any exception, leaves the row unchanged.
     */
    private fun bindWeather(holder: ViewHolder?, data: AlmanacData) {
        val r: Resources = holder!!.itemView.resources
        try {
            val citys: List<CityInfo>? = WeatherHelper.getCityList(context)
            if (citys != null && citys.isNotEmpty()) {
                val cityInfo = citys[0]
                val city = cityInfo.city
                WeatherHelper.requestWeatherNow(city, "卡片", WeatherCallback(r, city, holder))
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Counts from the day's animal to the given 1-based position, wrapping 13 to 1. Take
     * lunar.animal 0, so current is 1. Argument 6 gives 1 + (12 - 6 + 1) = 8. Argument 12 gives 2.
     * Argument 13 wraps to 1 and gives 1.
     */
    private fun nextAnimalIndex(index: Int): Int {
        val next = (if (index > 12) 1 else index)
        val current = almanacData.lunar.animal + 1
        return if (current < next) current + (12 - next + 1) else current
    }

    private fun bindAll() {
        val holder = currentHolder ?: return
        bindJieQi(holder, almanacData)
        bindLuckyZodiac(holder, almanacData)

        // jishen and xiongshen use '#' as a separator, shown as spaces; null shows as an empty
        // row.
        holder.setText(R.id.alc_wuxing, Utils.c().getString(R.string.almanac_hl_content_wuxing, almanacData.nayinwuxingStr))
        holder.setText(R.id.alc_jishen, (almanacData.jishen ?: "").replace("#".toRegex(), " "))
        holder.setText(R.id.alc_xiongshen, (almanacData.xiongshen ?: "").replace("#".toRegex(), " "))

        bindWeather(holder, almanacData)
        bindLuHu(holder, almanacData)

        // liuyao and jinfujing are indices into fixed string arrays, so they must be within those
        // arrays' bounds.
        val liuyao = Utils.c().resources.getStringArray(R.array.alc_data_liuyao)
        holder.setText(R.id.alc_liuyao, liuyao[almanacData.liuyao])

        val liqiao = Utils.c().resources.getStringArray(R.array.alc_data_jinfujing)
        holder.setText(R.id.alc_jinfujin, liqiao[almanacData.jinfujing])

        holder.setText(R.id.alc_wuhou, almanacData.wuhouStr)
    }

    /**
     * Shows the dialog only when the context is an Activity; any other context does nothing.
     */
    fun openCardDetail(type: Int) {
        if (context is Activity) {
            val holder = AlmanacPopup(context as Activity, type)
            holder.bind(almanacData, type)
            holder.show()
        }
    }

    override fun onClick(v: View) {
        // The base adapter handles the tap first; the id chain below then only adds this card's
        // own actions.
        super.onClick(v)
        val id = v.id
        if (id == R.id.alc_jieqi_btn) {
            AnalyticsHelper.onJieQiClick(context)
            val index = solarTermIndex
            if (index == -1) {
                return
            }
            // solarTermIndex picks the link, so the URL array needs one entry per term, 24 in all.
            val urls = ResourceUtils.getStringArray(R.array.alc_jieqi_urls)
            val url = urls[index]
            WebHelper.openUrl(url, almanacData.jieQiStr)
        } else if (id == R.id.alc_wuxing_btn) {
            AnalyticsHelper.onWuXingClick(context)
            openCardDetail(9)
        } else if (id == R.id.alc_tianqi_btn) {
            AnalyticsHelper.onTianQiClick(context)
            ActionRouter.openWeather(context)
        } else if (id == R.id.alc_jishen_btn) {
            AnalyticsHelper.onJiShenClick(context)
            // The 吉神 and 凶神 buttons start the same activity for this day; only ext_data_2 differs,
            // 0 here and 1 for 凶神.
            val i = Intent(context, TabCardDetailActivity::class.java)
            i.putExtra("ext_data_1", almanacData.solar.timeInMillis)
            i.putExtra("ext_data", false)
            i.putExtra("ext_data_2", 0)
            context.startActivity(i)
        } else if (id == R.id.alc_xiongshen_btn) {
            AnalyticsHelper.onXiongShenClick(context)
            val i = Intent(context, TabCardDetailActivity::class.java)
            i.putExtra("ext_data_1", almanacData.solar.timeInMillis)
            i.putExtra("ext_data", false)
            i.putExtra("ext_data_2", 1)
            context.startActivity(i)
        } else if (id == R.id.alc_rilu_btn) {
            // 日禄, 六曜, 金符经 and 五候 each log their own analytics event, then open the same day view
            // at this date's millis.
            AnalyticsHelper.onRiLuClick(context)
            CalendarLogger.log(context, almanacData.solar.timeInMillis)
        } else if (id == R.id.alc_liuyao_btn) {
            AnalyticsHelper.onLiuYaoClick(context)
            CalendarLogger.log(context, almanacData.solar.timeInMillis)
        } else if (id == R.id.alc_jinfujing_btn) {
            AnalyticsHelper.onJinFuJingClick(context)
            CalendarLogger.log(context, almanacData.solar.timeInMillis)
        } else if (id == R.id.alc_wuhou_btn) {
            AnalyticsHelper.onWuHouClick(context)
            CalendarLogger.log(context, almanacData.solar.timeInMillis)
        } else if (id == R.id.alc_liuhe_btn) {
            openCardDetail(23)
        } else if (id == R.id.alc_sanhe_btn) {
            openCardDetail(23)
        }
    }

}
