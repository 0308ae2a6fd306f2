/*
 * Callbacks that report when a banner's BCData item is shown, clicked or dismissed.
 */
package app.banner

import oms.mmc.repository.dto.model.BCData

interface BannerListener {
    fun onClick(data: BCData)
    fun onDismiss(data: BCData)
    fun onShow(data: BCData)
}
