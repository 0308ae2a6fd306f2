package com.velviria.almanac.feature.lingqian.bean

import java.io.Serializable

/** The lingqian hall: the god groups for long-time users (lao) and for new ones (xin). */
class LingQianData : Serializable {
    var lao: List<LingQianDetail>? = null
    var xin: List<LingQianDetail>? = null
}

/** One group of gods: its name and its gods. */
class LingQianDetail : Serializable {
    var name: String? = null
    var list: List<LingQianDetailX>? = null
}

/** One god whose lots can be drawn; product_id is the lot type sent with a draw. */
class LingQianDetailX : Serializable {
    var id: String? = null
    var name: String? = null
    var product_id: String? = null
}

/** The reading of one drawn lot. */
class LingQianDetails : Serializable

/** A lot the user kept: its number and type. */
class MyLingQian : Serializable {
    var num: Int = 0
    var type: String? = null
}
