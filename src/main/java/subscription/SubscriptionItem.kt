package subscription

/** One of the user's subscriptions, as handed to a SubscriptionListCallback. */
open class SubscriptionItem
