package oms.mmc.fu.order

/** One dade fu order kept on the device (see [OrderRecordStore]). */
data class DaDeOrderData(
    val orderId: String?, val userId: String?, val deviceId: String?, val appId: String?,
    val pointId: String?, val configData: String?, val status: Int, val type: String?,
    val count: Int, val fingerprint: String?, val createTime: Long, val updateTime: Long
)
