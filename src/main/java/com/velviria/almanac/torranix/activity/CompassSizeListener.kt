/*
 * Runs on the first global layout. It makes the compass view a square as wide as the root, then
 * chains a listener that sizes the compass to the screen width minus 44 dp once that view has a
 * width.
 */
package com.velviria.almanac.torranix.activity

import android.view.View
import android.view.ViewTreeObserver
import com.velviria.almanac.torranix.databinding.SlgActivityDapaiBinding
import screen.ScreenUtils

class CompassSizeListener(private val view: View, private val binding: SlgActivityDapaiBinding) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val params = binding.compassView.layoutParams
        params.width = binding.root.width
        params.height = binding.root.width
        binding.compassView.layoutParams = params

        // For example, a 1080 px wide screen at density 3 gives 1080 − 132 = 948.
        val baseLineHeight = ScreenUtils.screenWidth() - ScreenUtils.dp(44f)
        binding.compassView.viewTreeObserver.addOnGlobalLayoutListener(
            CompassBaseLineListener(
                binding.compassView,
                binding,
                baseLineHeight
            )
        )
        // Unregistering keeps this from running again on every later layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
