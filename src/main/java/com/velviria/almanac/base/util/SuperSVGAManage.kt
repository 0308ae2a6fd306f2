package com.velviria.almanac.base.util

import android.content.Context
import com.opensource.svgaplayer.SVGAParser

/** Holds the app's SVGA animation parser, made once at start. */
object SuperSVGAManage {
    /** What an animation tells its screen: started, finished, or could not be played. */
    interface SvgaPlayListener {
        fun onStart()
        fun onComplete()
        fun onFailed()
    }

    @JvmStatic
    var parser: SVGAParser? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        if (parser == null) parser = SVGAParser(context.applicationContext)
    }
}
