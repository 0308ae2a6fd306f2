package com.velviria.almanac.weather.activity

import android.app.Activity
import android.os.Looper
import android.widget.GridView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.weather.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator

/** The city screen, opened by its route, lists the hot cities; a city picked there becomes the current weather city. */
@RunWith(RobolectricTestRunner::class)
class CityChoiceActivityTest {

    @Test
    fun routeOpensHotCitiesAndTheChosenCityIsSavedFirst() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/weather/act/citychoice").navigation(app)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CityChoiceActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(CityChoiceActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<GridView>(R.id.alc_city_hot_grid)
        val hots = app.resources.getStringArray(R.array.alc_weather_hots)
        assertEquals(hots.size, grid.adapter.count)
        val row = grid.adapter.getView(1, null, grid)
        assertEquals(hots[1], (row.tag as CityInfo).city)
        assertEquals(hots[1], row.findViewById<TextView>(R.id.alc_hot_item_name).text.toString())

        // Picking a city from the search list saves it first and closes the screen with it.
        val list = activity.findViewById<android.widget.ListView>(R.id.alc_city_choice_list)
        val picked = CityInfo().apply { city = "杭州"; cityId = "hz" }
        val view = android.view.View(activity).apply { tag = picked }
        list.onItemClickListener.onItemClick(list, view, 0, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("杭州", ServiceLocator.getInstance().getWeatherService().getCityList(activity)[0].city)
    }
}
