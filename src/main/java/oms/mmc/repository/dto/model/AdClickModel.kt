package oms.mmc.repository.dto.model

import java.io.Serializable

/** What a click on an operating block or one of its items acts on: where it leads and what it reports. */
open class AdClickModel : Serializable {
    var title: String? = null
    var content: String? = null
    var contentType: String? = null
    var trackPoint: String? = null
    var isEnableClick: Boolean = true
}
