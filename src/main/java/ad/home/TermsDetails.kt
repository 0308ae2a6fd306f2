package ad.home

import java.io.Serializable

/**
 * A solar term's details from /fees/lhl/solar/term: the reminder screen shows imageUrl and keeps
 * it as the wallpaper bitmap.
 */
data class TermsDetails(
    val id: String? = null,
    val name: String? = null,
    val title: String? = null,
    val content: String? = null,
    val imageUrl: String? = null
) : Serializable
