package com.velviria.almanac.base.dialog

import java.io.Serializable

/**
 * A pop-up of pages sent by a route ("pager_dialog"): each page an image that, tapped, routes to a
 * module ([Page.modulename], with its JSON [Page.data]).
 */
class PagerDialogData : Serializable {
    var list: List<Page>? = null

    class Page : Serializable {
        var image: String? = null
        var modulename: String? = null
        var data: String? = null
    }
}
