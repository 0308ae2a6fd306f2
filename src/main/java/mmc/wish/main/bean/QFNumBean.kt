package mmc.wish.main.bean

import java.io.Serializable

/** Reply of the pray statistics: totals of prayers and fulfilled (votive) wishes, as text. */
data class QFNumBean(val content: QFNumContent? = null) : Serializable

data class QFNumContent(val total: QFNumTotal? = null) : Serializable

data class QFNumTotal(
    val prayed: String? = null,
    val votive: String? = null
) : Serializable
