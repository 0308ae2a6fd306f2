package oms.mmc.repository.dto.model

/** One banner or pop-up entry: picture, where a click leads and what it reports. */
class BCData : AdClickModel() {
    var id: String? = null
    var img: String? = null
    var extend: String? = null
}
