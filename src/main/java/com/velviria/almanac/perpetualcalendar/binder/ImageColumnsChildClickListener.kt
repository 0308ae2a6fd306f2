/*
 * A reusable child-click callback that forwards an ad tap to the page's listener together with the
 * block it belongs to.
 */
package com.velviria.almanac.perpetualcalendar.binder

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

internal class ImageColumnsChildClickListener(
    private val pageConfig: BCPageConfig,
    private val item: AdBlockModel
) : (Int, Any) -> Unit {

    /**
     * child must be an AdContentModel or the cast throws. Nothing happens if no listener is set.
     */
    override fun invoke(position: Int, child: Any) {
        pageConfig.itemClickListener?.onItemClick(item, position, child as AdContentModel)
    }

}
