/*
 * One lamp's detail: its texts and pictures, the pay options, the labels and banners, and the
 * user's wish when the user has lit it (buy_status "1"; "-1" not lit). end_time is in seconds.
 */
package galmerio.model

import java.io.Serializable

data class LampDetailData(
    val lamp_id: String?,
    val list_id: String?,
    val name: String?,
    val image: String?,
    val profile: String?,
    val desc: String?,
    val effect: String?,
    val target: String?,
    val detail_image: String?,
    val light_effect_image: String?,
    val buy_desc: String?,
    val buy_profile: String?,
    val buy_status: String?,
    val is_show_candle: String?,
    val good_time: String?,
    val good_day: String?,
    val end_time: String?,
    val wish: LampWish?,
    val pays: List<LampDetailPay>?,
    val label: List<LampDetailLabel>?,
    val advert: List<LampDetailLabel>?
) : Serializable

/** The user's wish on a lit lamp: who it blesses, their birthday, the wish and the lamp's end. */
data class LampWish(
    val list_id: String?,
    val wish_bless: String?,
    val wish_birthday: String?,
    val wish_content: String?,
    val end_time: String?
) : Serializable

/** A label or banner of a lamp: its picture and the page it opens. */
data class LampDetailLabel(
    val label_icon: String?,
    val image: String?,
    val detail_url: String?
) : Serializable
