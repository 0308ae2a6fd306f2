package com.velviria.almanac.weather.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import service.ServiceLocator

/** The weather screen on its own (outside the home tabs): the weather module's main fragment. */
class WeatherDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ServiceLocator.getInstance().getWeatherService().getWeatherFragment())
                .commit()
        }
    }
}
