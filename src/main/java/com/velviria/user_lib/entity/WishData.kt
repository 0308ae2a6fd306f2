package com.velviria.user_lib.entity

/** The reply to a new wish at the qifu altar: the wish as saved. */
data class WishData(var data: XuYuanData.Result? = null)
