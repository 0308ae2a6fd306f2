/*
 * Loads a String model into the view as a rounded image through ImageHelper, passing defaultImage
 * along.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.widget.ImageView
import imagehelper.ImageHelper

class ImageToRoundAction(private val defaultImage: Int) : (Activity, Any, ImageView)->Unit {
    override fun invoke(activity: Activity, model: Any, imageView: ImageView) {
        // Models other than String are ignored, so nothing is loaded and the view keeps its
        // current content.
        if (model is String) {
            ImageHelper.getInstance().loadRoundImage(activity, model, imageView, defaultImage)
        }
    }

}
