package data

import androidx.annotation.DrawableRes

/**
 * One picture of the luck picture card: its name, the caption under it and its image.
 */
data class LuckImageData(
    val name: String,
    val title: String,
    @DrawableRes val imageRes: Int
)
