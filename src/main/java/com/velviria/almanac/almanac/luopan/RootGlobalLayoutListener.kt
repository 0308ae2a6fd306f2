/*
 * The compass fragment's first layout: once the root has a width, the measuring view under the
 * dial gets a square of that width (the dial's area), whose own listener then sizes the compass.
 * Runs once.
 */
package com.velviria.almanac.almanac.luopan

import android.view.View
import android.view.ViewTreeObserver
import com.velviria.almanac.almanac.databinding.AlcFmLuopanBinding

internal class RootGlobalLayoutListener(
    private val root: View,
    private val binding: AlcFmLuopanBinding
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (root.width <= 0) return
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        binding.vCompassMeasureHelper.layoutParams = binding.vCompassMeasureHelper.layoutParams.apply {
            height = root.width
        }
    }
}
