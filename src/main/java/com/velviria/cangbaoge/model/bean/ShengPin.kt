package com.velviria.cangbaoge.model.bean

import java.io.Serializable

/** A treasure (shengpin) the user holds: its goods, the user's copy of it and when it expires (ms). */
class ShengPin : Serializable {
    var goods_id: Int = 0
    var user_goods_id: Int = 0
    var expire_time: Long = 0L
}
