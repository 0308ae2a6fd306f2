/*
 * Playing an SVGA animation in an SVGAImageView, from the app's assets or from a URL.
 */
package com.velviria.almanac.glide

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL

private fun SVGAImageView.play() = object : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        setImageDrawable(SVGADrawable(videoItem))
        startAnimation()
    }

    override fun onError() {}
}

/** Plays the animation stored under assetName in the app's assets. */
fun SVGAImageView.loadSvga(assetName: String?) {
    if (assetName.isNullOrEmpty()) return
    SVGAParser(context).decodeFromAssets(assetName, play())
}

/** Plays the animation at url; a malformed url shows nothing. */
fun SVGAImageView.glideSvga(url: String?) {
    if (url.isNullOrEmpty()) return
    val target = try {
        URL(url)
    } catch (e: MalformedURLException) {
        return
    }
    SVGAParser(context).decodeFromURL(target, play())
}
