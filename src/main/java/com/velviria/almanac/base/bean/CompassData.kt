package com.velviria.almanac.base.bean

import java.io.Serializable

/** The compass faces (themes) reply. */
class CompassData : Serializable {
    var data: List<Compass>? = null
}
