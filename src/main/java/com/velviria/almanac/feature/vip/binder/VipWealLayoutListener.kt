package com.velviria.almanac.feature.vip.binder

import android.view.View
import android.view.ViewTreeObserver
import com.velviria.almanac.feature.databinding.VipBinderSaleWealBinding

/**
 * Once the benefit row has its width, makes it square (the benefit grid shows square tiles) and
 * stops listening.
 */
class VipWealLayoutListener(private val root: View, private val binding: VipBinderSaleWealBinding) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (root.width <= 0) return
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val params = root.layoutParams ?: return
        if (params.height != root.width) {
            params.height = root.width
            root.layoutParams = params
        }
    }
}
