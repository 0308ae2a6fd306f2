package mmc.fortunetelling.pray.qifutai.util

/**
 * The analytics events of the qifutai props (offerings): the shop page entered, a prop tapped, a
 * prop's detail read and a prop bought. The prop last read is kept, so a later purchase reports it.
 */
object PropStatistics {

    private var lastName: String? = null

    @JvmStatic
    fun onEnterPage() {
        StatisticsUtil.onEvent("qifutai_prop_enter")
    }

    @JvmStatic
    fun onPropClick(type: Int, name: String?) {
        StatisticsUtil.onEvent("qifutai_prop_click", "$type:${name ?: ""}")
    }

    /** Remembers the prop whose detail is read. */
    @JvmStatic
    fun recordName(name: String) {
        lastName = name
        StatisticsUtil.onEvent("qifutai_prop_detail", name)
    }

    /** A prop bought: its type and name (the last one read when null) and where it was bought. */
    @JvmStatic
    fun reportPropPay(type: Int, name: String?, from: String?) {
        StatisticsUtil.onEvent("qifutai_prop_pay", "$type:${name ?: lastName ?: ""}:${from ?: ""}")
    }
}
