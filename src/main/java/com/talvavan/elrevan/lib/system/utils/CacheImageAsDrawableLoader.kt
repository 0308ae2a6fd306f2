/*
 * Loads a model through Glide at immediate priority, blocks the calling thread until the Drawable
 * is decoded, and then hands it to the callback.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions

class CacheImageAsDrawableLoader(private val callback: (Drawable)->Unit, owner: FastGlideImageLoader) : (Activity, Any)->Unit {
    override fun invoke(activity: Activity, model: Any) {
        try {
            val drawable = Glide.with(activity)
                .load(model)
                .apply(RequestOptions().priority(Priority.IMMEDIATE))
                .submit().get()

            callback(drawable)
        } catch (e: Exception) {
            // Any failure during loading or decoding reaches the caller as a NullPointerException,
            // and the callback is not invoked.
            throw NullPointerException()
        }
    }
}
