package com.velviria.almanac.base.bean

/** Look of a lamp widget: background, the chosen lamp (lampId, listId) and its light and star pictures. */
class LampWidgetConfig {
    var bgColor: Int = 0
    var lampId: String? = null
    var listId: String? = null
    var lightId: Int = -1
    var starId: Int = -1
    var lightImage: String? = null
    var starImage: String? = null
}

/** Look of a charm widget: background, the charm (id, type, url) and its light and star pictures. */
class FuWidgetConfig {
    var id: String? = null
    var type: Int = 0
    var url: String? = null
    var isDefault: Boolean = false
    var bgColor: Int = 0
    var lightId: Int = -1
    var starId: Int = -1
    var lightImage: String? = null
    var starImage: String? = null
}

/** Look of an oracle-lot widget. */
class LingQianWidgetConfig(
    var style: Int = 0,
    var icon: String? = null,
    var contentType: String? = null,
    var bgColor: Int = 0,
    var textColor: Int = 0
)

/** Look and sound of a wooden-fish widget; a colour of -2 is not chosen yet (the style's own is taken). */
class WoodenFishConfig(
    var style: Int = 0,
    var sound: Int = 0,
    var tips: String? = null,
    var icon: String? = null,
    var bgColor: Int = -2,
    var textColor: Int = -2
)

/** Look of a zodiac widget and its animal (0 = 鼠). */
class ShengXiaoWidgetConfig {
    var animalIndex: Int = 0
    var bgColor: Int = 0
    var textColor: Int = 0
}

/** A widget style the server offers: its id, content (JSON), sign and whether it needs VIP (1). */
class WidgetRule {
    var id: Int = 0
    val content: String? = null
    var rule_sign: String? = null

    @JvmField
    var is_vip: Int = 0

    fun is_vip(): Int = is_vip
}

/** The styles offered for one kind of widget. */
class WidgetConfig(var sign: String?, var rules: List<WidgetRule>?, var url: String? = null)

/** Posted when a widget of a type was saved. */
class WidgetSaveEvent(val type: Int)

/** A style entry of a widget rule's content: its name and the file (picture or sound) at url. */
class WidgetStyle {
    var name: String? = null
    var url: String? = null
    /** The style a new widget starts with. */
    var isDefault: Boolean = false
}
