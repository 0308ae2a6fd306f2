package com.velviria.almanac.base.bean

import java.io.Serializable

/** A wallpaper: its id and picture. */
class WallPaper : Serializable {
    var id: String? = null
    var img: String? = null
}

/** One wallpaper category: its name and wallpapers. */
class WallPaperListBean : Serializable {
    var name: String? = null
    var type: Int? = null
    var list: ArrayList<WallPaper>? = null
}
