package listener

import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/** A click in an operating block: the block, the item's position (-1 for the block itself) and the item. */
fun interface AdItemClickListener {
    fun onItemClick(block: AdBlockModel, position: Int, item: AdContentModel?)

    /** The same tap, under the name the title-bar ads use. */
    fun onAdClick(block: AdBlockModel, position: Int, item: AdContentModel?) = onItemClick(block, position, item)
}
