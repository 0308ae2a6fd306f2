package com.velviria.almanac.base.bean

/** One offering of the pray-day list: picture, id, kind (deng, fu), title and text. */
class QifuJieRiItem {
    var imageUrl: String? = null
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var content: String? = null
}

/** The offerings shown on pray days: the first of the month, solar terms and Buddha days. */
class QifuJieRiBean {
    var chuyi: List<QifuJieRiItem>? = null
    var jieqi: List<QifuJieRiItem>? = null
    var fodan: List<QifuJieRiItem>? = null
}
