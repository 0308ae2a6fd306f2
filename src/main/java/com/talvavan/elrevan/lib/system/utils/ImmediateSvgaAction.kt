/*
 * Mirrors ImmediateImageAction for SVGA animations. It hides the ImageView, replaces the
 * container's contents with a fresh full-size SVGAImageView, and has SvgaLoader play the URL into
 * it.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.opensource.svgaplayer.SVGAImageView

object ImmediateSvgaAction : (Activity, String, ImageView, FrameLayout)-> Unit {
    override fun invoke(activity: Activity, url: String, imageView: ImageView, svgContainer: FrameLayout) {
        imageView.visibility = View.GONE
        svgContainer.removeAllViews()
        svgContainer.visibility = View.VISIBLE
        // A new view and a new SvgaLoader are created on each call, and removeAllViews has already
        // dropped the previous view.
        val svgaView = SVGAImageView(activity)
        svgContainer.addView(svgaView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        SvgaLoader(activity).loadUrl(url, svgaView, SvgaCompletionCallback(imageView, svgContainer))
    }

}
