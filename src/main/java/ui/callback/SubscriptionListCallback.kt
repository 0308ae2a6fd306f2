/*
 * Callback interface that receives a ready list of SubscriptionItem.
 */
package ui.callback

import subscription.SubscriptionItem

interface SubscriptionListCallback {
    fun onListReady(list: List<SubscriptionItem>)
}
