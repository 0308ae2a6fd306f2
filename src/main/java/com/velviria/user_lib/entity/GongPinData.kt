package com.velviria.user_lib.entity

/** The offerings on the user's qifu altar (GET worship goods): the charm and the lamp, each with its image. */
data class GongPinData(var data: Goods? = null) {
    data class Goods(var fu: Item? = null, var lamp: Item? = null)
    data class Item(var id: String? = null, var name: String? = null, var image: String? = null, var end_time: String? = null)
}
