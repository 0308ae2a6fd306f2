/*
 * Hides the SVGA view as soon as playback fails or completes; the start of playback changes
 * nothing.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.view.View
import com.velviria.almanac.base.util.SuperSVGAManage
import com.opensource.svgaplayer.SVGAImageView

class SvgaAnimationCallback(private val view: SVGAImageView) : SuperSVGAManage.SvgaPlayListener {
    override fun onFailed() {
        view.visibility = View.GONE
    }

    override fun onComplete() {
        view.visibility = View.GONE
    }

    override fun onStart() {

    }

}
