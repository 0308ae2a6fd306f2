package com.velviria.almanac.base.bean

import java.io.Serializable

/** One page of a paged list reply: the items and the paging state. */
class PageBean<T> : Serializable {
    var list: List<T>? = null
    var pager: Pager? = null

    class Pager : Serializable {
        var page: Int = 0
        var total_pages: Int = 0

        fun hasNext(): Boolean = page < total_pages
    }
}
