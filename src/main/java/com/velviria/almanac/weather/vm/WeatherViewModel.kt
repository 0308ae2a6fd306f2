package com.velviria.almanac.weather.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the weather screen's pages share: the height of the screen's toolbar, once laid out. */
class WeatherViewModel : ViewModel() {
    val toolbarHeight = MutableLiveData<Int>()
}
