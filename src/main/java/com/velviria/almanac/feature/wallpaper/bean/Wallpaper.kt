package com.velviria.almanac.feature.wallpaper.bean

import java.io.Serializable

/** A wallpaper of the preview list: its id, name and image. */
class Wallpaper : Serializable {
    var id: String? = null
    var name: String? = null
    var img: String? = null
    /** The text of the wallpaper's introduction. */
    var intro: String? = null
}

/** The wallpaper list reply. */
class WallpaperData : Serializable {
    var wallpaper: List<Wallpaper>? = null
}
