/*
 * A lamp group's detail: the lamps it lights, its texts and pictures, pay options and labels.
 */
package galmerio.model

import java.io.Serializable

data class GroupLampDetailData(
    val lamp_ids: List<String>?,
    val name: String?,
    val profile: String?,
    val desc: String?,
    val effect: String?,
    val target: String?,
    val detail_image: String?,
    val buy_desc: String?,
    val buy_profile: String?,
    val good_time: String?,
    val good_day: String?,
    val end_time: String?,
    val pays: List<GroupLampDetailPay>?,
    val label: List<LampDetailLabel>?,
    val image: String? = null
) : Serializable
