package oms.mmc.repository.dto.model

/** The banner or pop-up entries for one place of the app. */
class BCModel {
    var data: Data? = null

    /** The entries, under "list" in the reply's data object. */
    class Data {
        var list: List<BCData>? = null
    }
}
