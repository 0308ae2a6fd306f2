/*
 * Applies a square compass size once the observed view has been laid out with a nonzero width,
 * passing the size for both dimensions plus 25 dp.
 */
package com.velviria.almanac.torranix.activity

import android.view.View
import android.view.ViewTreeObserver
import com.velviria.almanac.base.ext.dpToPx
import com.velviria.almanac.torranix.databinding.SlgActivityDapaiBinding

class CompassBaseLineListener(
    private val view: View,
    private val binding: SlgActivityDapaiBinding,
    private val size: Int
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.width > 0) {
            binding.compassView.setCompassSize(size, size, dpToPx(25f), 0)
            // Removal happens only after success, so zero-width layout passes keep it waiting.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
