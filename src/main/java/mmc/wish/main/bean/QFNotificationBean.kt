package mmc.wish.main.bean

import java.io.Serializable

/** Reply of the votive broadcast (marquee): the lines in `content.data`. */
data class QFNotificationBean(val content: QFNotificationContent? = null) : Serializable

data class QFNotificationContent(val data: List<QFNotificationItem>? = null) : Serializable

data class QFNotificationItem(val content: String? = null) : Serializable
