package com.velviria.almanac.manager

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo

/**
 * Tells the screens that show the saved weather cities (the calendar's city chips) when the list
 * changes; the city screen posts the new list after saving a city.
 */
class CityManager {
    companion object {
        private val cityLiveData = MutableLiveData<List<CityInfo>>()

        @JvmStatic
        fun getCityLiveData(): MutableLiveData<List<CityInfo>> = cityLiveData
    }
}
