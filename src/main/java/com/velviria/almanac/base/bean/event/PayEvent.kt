package com.velviria.almanac.base.bean.event

/** Asks the pay host to start paying for a pay point; isSubscription for a subscription product. */
class PayEvent(val payPoint: String?, val isSubscription: Boolean)
