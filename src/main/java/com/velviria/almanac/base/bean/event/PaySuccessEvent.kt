package com.velviria.almanac.base.bean.event

/** Posted when a payment for a module ended: whether it went through. */
class PaySuccessEvent(val module: String?, val isSuccess: Boolean)
