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

/** The dream interpretation home page data: the dreams most looked up and the categories. */
class DreamMainData : Serializable {
    var hot: List<Dream>? = null
    var cate: List<DreamCate>? = null
}
