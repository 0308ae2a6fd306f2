/*
 * Function object taking a View, built with one BCData entry and the BCBannerView it belongs to.
 */
package oms.mmc.bcview.banner

import android.view.View
import app.navigation.NavigationConstants
import oms.mmc.repository.dto.model.BCData

class NextBannerViewCallback(
    config: NavigationConstants?,
    private val data: BCData,
    private val owner: BCBannerView
): (View) -> Unit {

    override fun invoke(imageView: View) {
    }

}
