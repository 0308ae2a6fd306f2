package com.velviria.user_lib.entity

/** A qifu server reply that carries only its status and message. */
data class QifuBaseData(var status: Int = 0, var msg: String? = null)
