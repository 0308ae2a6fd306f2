/*
 * Function object taking a View, built with one BCData entry and the BCDragView it belongs to.
 */
package oms.mmc.bcview.drag

import android.view.View
import config.AspectRatioHelper
import oms.mmc.repository.dto.model.BCData

class NextBannerViewCallback(
    config: AspectRatioHelper?,
    private val data: BCData,
    private val owner: BCDragView
): (View) -> Unit {


    override fun invoke(imageView: View) {
    }

}
