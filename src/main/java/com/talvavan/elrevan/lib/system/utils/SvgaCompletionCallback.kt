/*
 * Implements SvgaLoader.LoadCallback with empty handlers, and the view and container passed in are
 * not stored.
 */
package com.talvavan.elrevan.lib.system.utils

import android.widget.FrameLayout
import android.widget.ImageView

class SvgaCompletionCallback(i: ImageView, svgContainer: FrameLayout) : SvgaLoader.LoadCallback {
    override fun onStart() {
    }

    override fun onFailed() {
    }

    override fun onComplete() {
    }

}
