package com.velviria.almanac.feature.lingqian.bean

import java.io.Serializable

/** The lingqian hall: the god groups for long-time users (lao) and for new ones (xin). */
class LingQianData : Serializable {
    var lao: List<LingQianDetail>? = null
    var xin: List<LingQianDetail>? = null
}

/** One group of gods: its name and its gods. */
class LingQianDetail : Serializable {
    val name: String? = null
    val list: List<LingQianDetailX>? = null
}

/** One god whose lots can be drawn; product_id is the lot type sent with a draw. */
class LingQianDetailX : Serializable {
    var id: String? = null
    var name: String? = null
    var product_id: String? = null
    /** The range of lot numbers of this god. */
    var min: Int? = null
    var max: Int? = null
    /** The name of the group the god is listed under (set when the groups are flattened). */
    var parentType: String? = null
}

/**
 * The reading of one drawn lot; property is its level text (e.g. upper, middle), title the lot's
 * title, name the name of its poem and poem the poem's lines.
 */
class LingQianDetails : Serializable {
    var property: String? = null
    var title: String? = null
    var name: String? = null
    var poem: List<String>? = null
}

/** A lot the user kept: its number and type, and the name of the type's god as the server lists it. */
class MyLingQian : Serializable {
    var num: Int = 0
    var type: String? = null
    var name: String? = null
}
