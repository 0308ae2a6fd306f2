package mmc.fortunetelling.pray.qifutai.dao

import java.io.Serializable

/** The offering list of one type, as the pray server's gongping list answers. */
data class BuddhaPropBean(
    val list: List<BuddhaPropData>? = null
) : Serializable

/**
 * One offering (prop) of the qifutai: its kind (type, subclassification), whether it is on sale
 * (status 1), its images and text, its score price (score for nums pieces; -1 with type "5": only
 * held ones), the paid products or the score packages it is sold in, the sale window and the JSON
 * detail (BuddhaPropDetailBean).
 */
data class BuddhaPropData(
    val id: Int? = null,
    val name: String? = null,
    val type: String? = null,
    val subclassification: Int? = null,
    val status: Int? = null,
    val url: String? = null,
    val extend_url: String? = null,
    val description: String? = null,
    val detail_content: String? = null,
    val score: Int? = null,
    val nums: Int? = null,
    val products: BuddhaPropProducts? = null,
    val packages_nums: List<BuddhaPropPackage>? = null,
    val start_date: String? = null,
    val end_date: String? = null
) : Serializable

/** The paid products an offering is sold in. */
data class BuddhaPropProducts(
    val list: List<BuddhaPropProduct>? = null
) : Serializable

/** One paid product: its id, name, price (amount) and points, and how many offerings it gives. */
data class BuddhaPropProduct(
    val id: String? = null,
    val name: String? = null,
    val amount: String? = null,
    val self_point: String? = null,
    val pay_point: String? = null,
    val attribute: BuddhaPropAttribute? = null
) : Serializable

data class BuddhaPropAttribute(
    val offering_num: String? = null
) : Serializable

/** A score package: nums offerings for score 福币. */
data class BuddhaPropPackage(
    val nums: Int? = null,
    val score: Int? = null
) : Serializable

/** An offering's detail_content: the detail images, the list image, the countdown text and the text shown after buying. */
data class BuddhaPropDetailBean(
    val gm_detail_img: List<BuddhaPropImg>? = null,
    val gm_list_img: BuddhaPropImg? = null,
    val time_content: String? = null,
    val popup_content: String? = null
) : Serializable

/** An offering as a list shows it: the offering and how many the user holds. */
class BuddhaPropNormalBean(val propData: BuddhaPropData) {
    var hasCount: Int = 0
}

/**
 * The qifutai main screen's server icons: the top-left and top-right resources (image and the link
 * a tap opens) and the chant played.
 */
data class BuddhaMainIconBean(
    val left_top: BuddhaMainIcon? = null,
    val right_top: BuddhaMainIcon? = null,
    val music_url: String? = null
) : Serializable

data class BuddhaMainIcon(
    val img: String? = null,
    val url: String? = null
) : Serializable
