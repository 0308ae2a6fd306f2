/*
 * Starts a Glide load at immediate priority that fills Glide's caches without any view. It returns
 * the preload Target, which the caller can pass to Glide's clear to release the resource.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

object PreloadImageAction : (Activity, Any)-> Target<Drawable> {
    override fun invoke(activity: Activity, model: Any): Target<Drawable> {
        return Glide.with(activity)
            .load(model)
            .apply(RequestOptions().priority(Priority.IMMEDIATE))
            .preload()
    }
}
