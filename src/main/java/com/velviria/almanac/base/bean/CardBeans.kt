package com.velviria.almanac.base.bean


/** One picture of the pray card: picture URL, what it opens (id) and how (type: deng, fu ...). */
class QifuCardItem {
    var imageUrl: String? = null
    var id: String? = null
    var type: String? = null
}

/** The pray card of the home page: a banner and three small pictures. */
class QifuCardBean {
    var banner: QifuCardItem? = null
    var imageView1: QifuCardItem? = null
    var imageView2: QifuCardItem? = null
    var imageView3: QifuCardItem? = null
}

/** One compass audio programme: title and how many listened. */
class AudioSource {
    var title: String? = null
    var number: Int = 0
    var url: String? = null
}

/** A lucky picture bought: its picture and when it was paid (yyyy-MM-dd HH:mm:ss). */
class LuckListData {
    var image_url: String? = null
    var paid_at: String? = null
}

/** The lucky pictures bought. */
class LuckListBean {
    var data: List<LuckListData>? = null
}
