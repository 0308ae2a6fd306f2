package oms.mmc.repository.dto.model

import app.json.AdJsonHolder

/**
 * One block of an operating page: its layout, margins (dp) and the items it shows. [json] caches
 * the parsed [extend], and [ext] holds data the screen attaches to the block.
 */
class AdBlockModel : AdClickModel(), Cloneable {
    var id: String? = null
    var flag: String? = null
    var layoutType: Int = 0
    /** Place of the block among a page's cards (lower first). */
    var sort: Int = 0
    var img: String? = null
    var extend: String? = null
    var left: Int = 0
    var top: Int = 0
    var right: Int = 0
    var bottom: Int = 0
    var width: Int = 0
    var height: Int = 0
    var blockVerticalMargin: Int = 0
    var blockHorizontalMargin: Int = 0
    var adList: List<AdContentModel>? = null

    @Transient
    var json: AdJsonHolder? = null

    @Transient
    var ext: Any? = null

    public override fun clone(): AdBlockModel = super.clone() as AdBlockModel

    /** A card shows its heading only when it has a title. */
    fun showTitle(): Boolean = !title.isNullOrEmpty()
}
