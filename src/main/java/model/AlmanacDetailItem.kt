package model

import com.velviria.almanac.base.enum_.AlmanacType
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * One topic of the almanac details page: its texts (or, for yi/ji, the yi and ji pairs), an
 * optional closing title and the topic's banner block.
 */
class AlmanacDetailItem(
    val type: AlmanacType,
    val title: String? = null,
    val textItems: List<AlmanacTextItem>? = null,
    val bottomTitle: String? = null,
    val banner: AdBlockModel? = null,
    val yiPairs: List<AlmanacTextItem>? = null,
    val jiPairs: List<AlmanacTextItem>? = null
) {
    fun getYiList(): List<AlmanacTextItem>? = yiPairs

    fun getJiList(): List<AlmanacTextItem>? = jiPairs

    /** The banner block as a list for the page adapter; empty without one. */
    fun getAdList(): List<AdBlockModel> = banner?.let { listOf(it) } ?: emptyList()
}

/** A word of the almanac and its explanation. */
class AlmanacTextItem(val key: String?, val value: String?)
