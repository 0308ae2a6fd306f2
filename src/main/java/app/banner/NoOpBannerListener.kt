/*
 * A BannerListener that does nothing; it is open, so subclasses override only the callbacks they
 * need.
 */
package app.banner

import oms.mmc.repository.dto.model.BCData

open class NoOpBannerListener : BannerListener {
    override fun onClick(data: BCData) = Unit
    override fun onDismiss(data: BCData) = Unit
    override fun onShow(data: BCData) = Unit
}
