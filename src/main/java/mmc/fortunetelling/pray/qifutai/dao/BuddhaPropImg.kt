package mmc.fortunetelling.pray.qifutai.dao

import java.io.Serializable

/** One image of a qifutai prop's detail: its url and size (px, as text). */
data class BuddhaPropImg(
    val image_url: String? = null,
    val width: String? = null,
    val height: String? = null
) : Serializable
