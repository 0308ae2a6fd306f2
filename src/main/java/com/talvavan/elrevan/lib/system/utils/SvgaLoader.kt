/*
 * Parses SVGA animations from assets or from a URL with one SVGAParser per loader and plays them
 * in a given SVGAImageView. Each load first installs an SVGACallback adapter on the view, so
 * finishing playback calls LoadCallback.onComplete. It then starts parsing with a ParseCompletion.
 * On success, that completion calls onStart, shows the view, sets an SVGADrawable and starts the
 * animation. On error, it hides the view and calls onFailed. A caller's callback therefore sees
 * onStart then onComplete, or only onFailed.
 */
package com.talvavan.elrevan.lib.system.utils

import android.content.Context
import android.view.View
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

class SvgaLoader(private val context: Context) {

    private val parser: SVGAParser? = SVGAParser(context)

    companion object {

    }

    interface LoadCallback {
        fun onStart()
        fun onComplete()
        fun onFailed()
    }

    fun loadAsset(
        assetFileName: String?,
        targetImageView: SVGAImageView,
        callback: LoadCallback?
    ) {
        targetImageView.callback = AssetCallbackAdapter(callback)

        // A null assetFileName makes the !! throw NullPointerException after the view callback is
        // set but before any parsing starts.
        parser?.decodeFromAssets(assetFileName!!, AssetParserCallback(callback, targetImageView))
    }

    fun loadUrl(url: String?, targetImageView: SVGAImageView, callback: LoadCallback?) {
        targetImageView.callback = UrlCallbackAdapter(callback)
        try {
            // A null or malformed url makes URL(...) throw; the exception is caught and printed,
            // so the callback never receives onFailed in that case.
            parser?.decodeFromURL(URL(url), UrlParserCallback(callback, targetImageView))
        } catch ( e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards only the end of playback to onComplete; step, repeat and pause events are ignored.
     */
    private class AssetCallbackAdapter(private val callback: LoadCallback?) : SVGACallback {
        override fun onFinished() {
            callback?.onComplete()
        }

        override fun onStep(frame: Int, percentage: Double) {}

        override fun onRepeat() {}

        override fun onPause() {}
    }

    /**
     * Behaves exactly like AssetCallbackAdapter.
     */
    private class UrlCallbackAdapter(private val callback: LoadCallback?) : SVGACallback {
        override fun onFinished() {
            callback?.onComplete()
        }

        override fun onStep(frame: Int, percentage: Double) {}

        override fun onRepeat() {}

        override fun onPause() {}
    }

    private class AssetParserCallback(
        private val callback: LoadCallback?,
        private val view: SVGAImageView
    ) : SVGAParser.ParseCompletion {
        /**
         * Runs after parsing succeeds; onStart fires before the view becomes visible and starts
         * playing.
         */
        override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
            callback?.onStart()
            view.visibility = View.VISIBLE
            val drawable = SVGADrawable(svgaVideoEntity)
            view.setImageDrawable(drawable)
            view.startAnimation()
        }

        override fun onError() {
            view.visibility = View.GONE
            callback?.onFailed()
        }
    }

    private class UrlParserCallback(
        private val callback: LoadCallback?,
        private val view: SVGAImageView
    ) : SVGAParser.ParseCompletion {
        /**
         * Follows the same success flow as AssetParserCallback.
         */
        override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
            callback?.onStart()
            view.visibility = View.VISIBLE
            val drawable = SVGADrawable(svgaVideoEntity)
            view.setImageDrawable(drawable)
            view.startAnimation()
        }

        override fun onError() {
            view.visibility = View.GONE
            callback?.onFailed()
        }
    }

}
