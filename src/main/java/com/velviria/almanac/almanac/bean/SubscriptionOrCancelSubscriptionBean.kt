/*
 * Wraps a subscribe or unsubscribe response: the record plus a server message.
 */
package com.velviria.almanac.almanac.bean

data class SubscriptionOrCancelSubscriptionBean(
    val data: SubData?,
    val msg: String?
)
