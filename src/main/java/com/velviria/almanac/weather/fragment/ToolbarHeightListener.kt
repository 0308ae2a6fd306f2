/*
 * Records the weather toolbar's height in the shared WeatherViewModel on the first layout pass,
 * then unregisters itself so it fires once.
 */
package com.velviria.almanac.weather.fragment

import android.view.View
import android.view.ViewTreeObserver

class ToolbarHeightListener(val view: View, val fragment: WeatherMainFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.weatherViewModel.toolbarHeight.value =
            fragment.viewBinding.toolbar.alcWealtherToolbar.height
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
