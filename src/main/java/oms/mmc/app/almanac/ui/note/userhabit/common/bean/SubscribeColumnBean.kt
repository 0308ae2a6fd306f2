package oms.mmc.app.almanac.ui.note.userhabit.common.bean

import java.io.Serializable

/**
 * A daily habit (column) the user subscribed to: its id ("example" for the sample habit), its
 * title and the reminder time of day in epoch seconds.
 */
data class SubscribeColumnBean(
    var columnId: String = "",
    var title: String = "",
    var defaultTime: Long = 0L
) : Serializable
