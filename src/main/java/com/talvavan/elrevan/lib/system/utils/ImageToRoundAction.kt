package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.widget.ImageView
import imagehelper.ImageHelper

class ImageToRoundAction(private val defaultImage: Int) : (Activity, Any, ImageView)->Unit {
    override fun invoke(c: Activity, p: Any, i: ImageView) {
        // Only String sources are loaded, and any other type leaves the view unchanged.
        if (p is String) {
            ImageHelper.getInstance().loadRoundImage(c, p, i, defaultImage)
        }
    }

}
