package com.velviria.cangbaoge.model.bean

import java.io.Serializable

/** What a treasure (shengpin) is: its name and picture. */
class ShengPinBaseInfo : Serializable {
    var goods_id: Int = 0
    var goods_name: String? = null
    var goods_thump_pic: String? = null
}
