package com.velviria.almanac.weather.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import callback.ForecastCallback
import callback.WeatherResultCallback
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import helper.WeatherDataHelper
import http.HttpError
import weatherdata.WeatherDataManager

/**
 * One city's weather page in the weather screen: the current weather and the days ahead. Scrolling
 * down shows the screen's back-to-top bar; [backToTop] scrolls up and hides it again.
 */
class WeatherDetailFragment : Fragment() {

    private var mainFragment: WeatherMainFragment? = null
    private var scrollView: ScrollView? = null
    private var nowView: TextView? = null
    private var daysView: LinearLayout? = null

    /** The toolbar colour this page asks for. */
    var statusColor: Int = Color.parseColor("#4A90E2")
        private set

    /** True while the page is at its top, where the back-to-top bar is hidden. */
    var isHiddenBackBtn = true
        private set

    /** The page has no news part, so it never shows it. */
    val isCurrentNews: Boolean get() = false

    fun setWeatherMainFragment(fragment: WeatherMainFragment) {
        mainFragment = fragment
    }

    private val city: CityInfo? get() = arguments?.getSerializable(KEY_CITY) as CityInfo?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad) }
        nowView = TextView(context).apply { textSize = 24f; setTextColor(Color.WHITE) }.also { content.addView(it) }
        daysView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { content.addView(it) }
        return ScrollView(context).apply {
            addView(content)
            setBackgroundColor(statusColor)
            scrollView = this
            setOnScrollChangeListener { _, _, y, _, _ -> setAtTop(y == 0) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = city?.city ?: return
        WeatherDataHelper.getWeatherResults(name)?.let { showNow(it) }
        WeatherDataHelper.fetchWeather(name, WeatherDataHelper.getLanguage(), object : WeatherResultCallback {
            override fun onSuccess(results: WeatherNowData.Results) {
                showNow(results)
            }

            override fun onError(error: HttpError) {
            }
        })
        WeatherDataManager.getInstance(context).loadWeatherForecast(name, null, object : ForecastCallback {
            override fun onSuccess(days: List<WeatherDaliy>) {
                val box = daysView ?: return
                box.removeAllViews()
                days.forEach { day ->
                    box.addView(TextView(box.context).apply {
                        textSize = 15f
                        setTextColor(Color.WHITE)
                        setPadding(0, 12, 0, 12)
                        text = "${day.date}  ${day.text_day}  ${day.low}~${day.high}℃  ${day.wind_direction}風${day.wind_scale}級"
                    })
                }
            }

            override fun onError(error: HttpError) {
            }
        })
    }

    private fun showNow(results: WeatherNowData.Results) {
        val now = results.now ?: return
        nowView?.text = "${city?.city.orEmpty()}  ${now.temperature}℃  ${now.text}"
    }

    private fun setAtTop(atTop: Boolean) {
        if (isHiddenBackBtn == atTop) return
        isHiddenBackBtn = atTop
        if (mainFragment?.isAdded == true) {
            mainFragment?.setToolbarStatus(atTop)
            mainFragment?.setWebFragment(if (atTop) null else this)
        }
    }

    fun backToTop() {
        scrollView?.scrollTo(0, 0)
        setAtTop(true)
    }

    companion object {
        private const val KEY_CITY = "city"
        private const val KEY_INDEX = "index"

        @JvmStatic
        fun getArgument(city: CityInfo, index: Int): Bundle = Bundle().apply {
            putSerializable(KEY_CITY, city)
            putInt(KEY_INDEX, index)
        }
    }
}
