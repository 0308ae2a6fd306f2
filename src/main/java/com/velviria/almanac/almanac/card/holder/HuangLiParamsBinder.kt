/*
 * Fills a multitype RecyclerView card with one day's almanac parameters and wires its buttons.
 * onBindViewHolder saves the holder and the item's AlmanacData into binder fields, then
 * refreshTexts reads those fields to set each TextView, with the solar term, zodiac, rilu and
 * weather texts delegated to helper methods. setJieqiText also stores jieQiIndex, which the
 * solar-term button later reads to pick a map id. Each click listener logs an analytics event,
 * then opens an AlmanacPopup, the TabCardDetailActivity, the weather screen or a map, or calls
 * CalendarLogger.log with the day's timestamp.
 */
package com.velviria.almanac.almanac.card.holder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.cesuan.TabCardDetailActivity
import com.velviria.almanac.almanac.databinding.AlcHlParamsCardBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.ResourceUtils

import analytics.Analytics
import calendar.CalendarLogger
import calendar.CalendarUtils
import http.HttpError
import listener.WeatherListener
import app.sizing.FloatHolder
import popup.AlmanacPopup
import module.router.ActionRouter
import module.router.ModuleRouter
import weather.WeatherHelper

import java.util.Calendar

/**
 * One binder instance serves every row of this type, so the fields below hold the holder and data
 * from the latest bind.
 */
class HuangLiParamsBinder : ItemViewBinder<HuangLiParamsBinder.ParamsItem, RecyclerHolder>() {

    private lateinit var almanacData: AlmanacData
    private var holder: RecyclerHolder? = null
    /**
     * Stays -1 until setJieqiText runs; after that it is 0–23, the index of the solar term shown,
     * used both for Lunar lookups and for the alc_jieqi_id array.
     */
    private var jieQiIndex = -1
    private var lastRecycleTime: Long = 0L

    /**
     * Listeners are set again on every bind, replacing those set on this view by an earlier bind.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: ParamsItem) {
        val binding = holder.binding as AlcHlParamsCardBinding
        this@HuangLiParamsBinder.holder = holder
        // The non-null assertion throws if the item was created without data; the field must be
        // set here because refreshTexts and every listener read it.
        almanacData = item.getData()!!
        refreshTexts()
        binding.alcJieqiBtn.setOnClickListener {
            Analytics.onEvent(holder.context, "V213_huangli_item_jieqi", "jieqi")
            // The click is ignored until setJieqiText has stored a term index.
            if (jieQiIndex != -1) {
                // jieQiIndex picks the matching id from alc_jieqi_id, and that id is what
                // ModuleRouter.openMap receives.
                val id = ResourceUtils.getStringArray(R.array.alc_jieqi_id)[jieQiIndex]
                ModuleRouter.openMap(holder.context, id, null, null)
            }
        }
        binding.alcWuxingBtn.setOnClickListener {
            Analytics.onEvent(holder.context, "V213_huangli_item_wuxing", "wuxing")
            // The position 9 goes both to the AlmanacPopup constructor and to bind, as openPopup
            // does for every position.
            openPopup(9)
        }
        binding.alcJishenBtn.setOnClickListener {
            Analytics.onEvent(holder.context, "V213_huangli_item_jishen", "jishen")
            val intent = Intent(holder.context, TabCardDetailActivity::class.java)
            intent.putExtra("ext_data_1", almanacData.solar.timeInMillis)
            intent.putExtra("ext_data", false)
            // These extras match the xiongshen button's except ext_data_2, which is 0 here and 1
            // there.
            intent.putExtra("ext_data_2", 0)
            holder.context.startActivity(intent)
        }
        binding.alcXiongshenBtn.setOnClickListener {
            Analytics.onEvent(holder.context, "V213_huangli_item_xiongshen", "xiongshen")
            val intent = Intent(holder.context, TabCardDetailActivity::class.java)
            intent.putExtra("ext_data_1", almanacData.solar.timeInMillis)
            intent.putExtra("ext_data", false)
            intent.putExtra("ext_data_2", 1)
            holder.context.startActivity(intent)
        }
        binding.alcTianqiBtn.setOnClickListener {
            Analytics.onEvent(holder.context, "V213_huangli_item_click_tianqi", "tianqi")
            ActionRouter.openWeather(holder.context)
        }
        binding.alcRiluBtn.setOnClickListener {
            Analytics.onEvent(holder.context, "V213_huangli_item_click_rilu", "rilu")
            CalendarLogger.log(holder.context, almanacData.solar.timeInMillis)
        }
        binding.alcLiuyaoBtn.setOnClickListener {
            Analytics.onEvent(holder.context, "V213_huangli_item_click_liuyao", "liuyao")
            CalendarLogger.log(holder.context, almanacData.solar.timeInMillis)
        }
        binding.alcJinfujingBtn.setOnClickListener {
            Analytics.onEvent(holder.context, "V213_huangli_item_click_jinfujing", "jinfujing")
            CalendarLogger.log(holder.context, almanacData.solar.timeInMillis)
        }
        binding.alcWuhouBtn.setOnClickListener {
            Analytics.onEvent(holder.context, "V213_huangli_item_click_wuhou", "wuhou")
            CalendarLogger.log(holder.context, almanacData.solar.timeInMillis)
        }
        binding.alcLiuheBtn.setOnClickListener {
            Analytics.onEvent(holder.context, "V213_huangli_item_click_liuhe", "liuhe")
            // The liuhe and sanhe buttons open the popup at the same position, 23.
            openPopup(23)
        }
        binding.alcSanheBtn.setOnClickListener {
            Analytics.onEvent(holder.context, "V213_huangli_item_click_sanhe", "sanhe")
            openPopup(23)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val binding = AlcHlParamsCardBinding.inflate(inflater, parent, false)
        return RecyclerHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        lastRecycleTime = System.currentTimeMillis()
    }

    private fun refreshTexts() {
        // Does nothing before the first bind, while holder is still null.
        holder?.let {
            setJieqiText(it, almanacData)
            setZodiacText(it, almanacData)
            // 五行
            it.setText(
                R.id.alc_wuxing,
                Utils.getContext().getString(R.string.almanac_hl_content_wuxing, almanacData.nayinwuxingStr)
            )
            // 吉神
            it.setText(R.id.alc_jishen, (almanacData.jishen ?: "").replace("#".toRegex(), " "))
            // 凶神
            it.setText(R.id.alc_xiongshen, (almanacData.xiongshen ?: "").replace("#".toRegex(), " "))
            // 天气
            loadWeather(it, almanacData)
            // 日禄
            setRiluText(it, almanacData)
            // 六曜
            it.setText(
                R.id.alc_liuyao,
                Utils.getContext().resources.getStringArray(R.array.alc_data_liuyao)[almanacData.liuyao]
            )
            // almanacData.liuyao above and jinfujing here are used directly as array indexes, so
            // each must fall inside its string array or the lookup throws.
            it.setText(
                R.id.alc_jinfujin,
                Utils.getContext().resources.getStringArray(R.array.alc_data_jinfujing)[almanacData.jinfujing]
            )
            // 五候
            it.setText(R.id.alc_wuhou, almanacData.wuhouStr)
        }
    }

    private fun openPopup(position: Int) {
        // The popup needs an Activity; with any other context the click does nothing.
        if (holder!!.context is Activity) {
            val dialog = AlmanacPopup(holder!!.context as Activity, position)
            dialog.bind(almanacData, position)
            dialog.show()
        }
    }

    private fun setJieqiText(holder: RecyclerHolder, data: AlmanacData) {
        // jieinMonth starts as this month's jie but is reassigned to the calendar of whichever
        // term is chosen, and that calendar supplies the month, day and time shown.
        var jieinMonth = data.jieInMonth
        val qiinMonth = data.qiInMonth
        val c = data.solar
        var index: Int
        // Term indexes follow Calendar.MONTH: month m's jie is 2m and its qi 2m+1, so 0–23 cover
        // the year. Example: a day in March (MONTH 2) before the March jie gives 2*2-1 = 3,
        // February's qi.
        if (CalendarUtils.compare(c, jieinMonth) < 0) {
            // 在本月的节之前，取上一个节气
            index = c.get(Calendar.MONTH) * 2 - 1
            // A January day before its jie gives -1, so the term becomes the previous year's last
            // one, index 23.
            if (index == -1) {
                jieinMonth = Lunar.getSolarTermCalendar(c.get(Calendar.YEAR) - 1, 23)
                index = 23
            } else {
                jieinMonth = Lunar.getSolarTermCalendar(c.get(Calendar.YEAR), index)
            }
        } else if (CalendarUtils.compare(c, qiinMonth) < 0) {
            // 在本月的节与气之间，取本月的节
            index = jieinMonth.get(Calendar.MONTH) * 2
        } else {
            // 在本月的气之后，取本月的气
            index = c.get(Calendar.MONTH) * 2 + 1
            if (index == 24) {
                jieinMonth = Lunar.getSolarTermCalendar(c.get(Calendar.YEAR) + 1, 0)
            } else {
                jieinMonth = Lunar.getSolarTermCalendar(c.get(Calendar.YEAR), index)
            }
        }

        jieQiIndex = index
        val name = Lunar.getJieQiString(index)
        // The info is computed for the chosen term's calendar, not for the displayed day.
        val jieqiInfo = AlmanacCalculator.getJieQiInfo(this.holder!!.context, jieinMonth)
        val time = jieqiInfo.jieQiTimeStr
        // Calendar.MONTH is zero-based, hence the +1.
        val timeString = jieinMonth[Calendar.MONTH] + 1
        val timeDay = jieinMonth[Calendar.DAY_OF_MONTH]
        // Keeps jieQiTimeStr from its first '(' onward, so that string must contain '('; with
        // none, indexOf gives -1 and substring throws.
        val srcTime = time.substring(time.indexOf("("))
        // Example: a term with month index 2, day 5 and srcTime "(10:30)" yields "(3月5日 10:30)",
        // since every '(' is removed from srcTime and a new one starts the string.
        val timeSpay = "(" + timeString + "月" + timeDay + "日 " + srcTime.replace("(", "")
        holder.setText(R.id.alc_jieqi, String.format("%s  %s", name, timeSpay))
    }

    private fun setRiluText(holder: RecyclerHolder, data: AlmanacData) {
        val res = holder.itemView.resources
        val dzs = res.getStringArray(R.array.oms_mmc_di_zhi)
        val tgs = res.getStringArray(R.array.oms_mmc_tian_gan)
        // luHu indexes the dzs array and luJin the tgs array; a luJin of -1 means the second line
        // is left out.
        val luhu = data.luHu
        val luJin = data.luJin

        val buffer = StringBuffer()
        buffer.append(res.getString(R.string.alc_card_feixing_hulu, dzs[luhu]))
        if (-1 != luJin) {
            val lujinStr = res.getString(R.string.alc_card_feixing_jinlu, tgs[luJin])
            buffer.append("\n")
            buffer.append(lujinStr)
        }

        holder.setText(R.id.alc_rilu, buffer)
    }

    private fun setZodiacText(holder: RecyclerHolder, data: AlmanacData) {
        val names = holder.itemView.resources.getStringArray(R.array.oms_mmc_animals)
        val values = data.luckyzodiac

        // luckyzodiac holds animal indexes: element 0 is shown as liuhe and elements 1 and 2 as
        // sanhe, each shifted by one because getZodiacNumber takes positions 1–12.
        val liuhe = values[0]
        holder.setText(R.id.alc_liuhe, names[liuhe] + "（ " + getZodiacNumber(liuhe + 1) + " ）")
        val sanhe1 = values[1]
        val sanhe2 = values[2]
        holder.setText(
            R.id.alc_sanhe,
            names[sanhe1] + "（ " + getZodiacNumber(sanhe1 + 1) + " ）" + names[sanhe2] + "（ " + getZodiacNumber(sanhe2 + 1) + " ）"
        )
    }

    private fun loadWeather(holder: RecyclerHolder, data: AlmanacData) {
        val res = holder.itemView.resources
        // Any exception from the city list or the request is swallowed, so a weather failure does
        // not stop refreshTexts from setting the rilu, liuyao, jinfujing and wuhou texts after
        // this call.
        try {
            val cities = WeatherHelper.getCityList(holder.context)
            // Only the first saved city is queried; with no cities no request is made and the
            // weather text keeps its current content.
            if (!cities.isEmpty() && cities.size != 0) {
                val city = cities[0].city
                // The result arrives in a callback, so the weather text is filled after
                // refreshTexts has returned; errors are ignored and leave the text unchanged.
                WeatherHelper.requestWeatherNow(city, "卡片", object : WeatherListener {
                    override fun onError(error: HttpError) {

                    }

                    override fun onResult(results: WeatherNowData.Results) {
                        try {
                            val now = results.now
                            holder.setText(
                                R.id.alc_tianqi,
                                res.getString(
                                    R.string.almanac_hl_content_tianqi,
                                    city,
                                    now.text,
                                    now.temperature
                                )
                            )
                        } catch (e: Exception) {

                        }

                    }

                })
            }
        } catch (e: Exception) {
        }

    }


    /**
     * 根据传入的值获取对应的生肖位置
     *
     * @param position 生肖对应的排序，（1-12）
     * @return 返回当前农历生肖的索引（1-12）
     */
    private fun getZodiacNumber(position: Int): Int {
        var pos = position
        // Any value above 12 is treated as 1.
        if (pos > 12) {
            pos = 1
        }
        // currPos is the current lunar animal as 1–12, and the assertion throws if almanacData has
        // no lunar; with pos and currPos both in 1–12 the result also lies in 1–12.
        val currPos = almanacData.lunar!!.animal + 1
        // If the current animal is 3 and pos is 5, the result is 3 + (12 - 5 + 1) = 11. If the
        // current animal is 5 and pos is 3, the result is 5 - 3 + 1 = 3.
        return if (currPos < pos) {
            currPos + (12 - pos + 1)
        } else currPos - pos + 1
    }

    /**
     * Wraps the day's data for the adapter; size goes to FloatHolder, and setData returns the same
     * item so calls can be chained. getData may return null, which onBindViewHolder does not
     * accept.
     */
    class ParamsItem(private var data: AlmanacData? = null, size: Float = 0f) : FloatHolder(size) {

        fun getData() = data

        fun setData(data: AlmanacData?): ParamsItem {
            this.data = data
            return this
        }
    }

}
