package com.velviria.almanac.bean.dream

import java.io.Serializable

/** One dream entry: its id, keyword and interpretation text. */
class Dream : Serializable {
    var id: String? = null
    var keyword: String? = null
    var description: String? = null
}

/** A dream category. */
class DreamCate : Serializable {
    var value: String? = null
}

/** The dream interpretation home page data. */
class DreamMainData : Serializable
