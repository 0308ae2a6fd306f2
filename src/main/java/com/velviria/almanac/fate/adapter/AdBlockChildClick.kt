/*
 * Passes a child-item click inside an ad block on to the block adapter's configured listener,
 * adding the parent block.
 */
package com.velviria.almanac.fate.adapter

import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

internal class AdBlockChildClick(
    private val adapter: AdBlockAdapter,
    private val item: AdBlockModel
) : Function2<Int, AdContentModel, Unit> {

    override fun invoke(position: Int, child: AdContentModel) {
        // If no click listener is configured, the safe call skips the event silently.
        adapter.config.adClickListener
            ?.onItemClick(item, position, child)
    }
}
