/*
 * Serializable pairing of lamp ids with their group payment details.
 */
package galmerio.model

import java.io.Serializable

data class GroupDetailPayBean(
    val lampId: List<String>,
    val groupLampDetailPay: GroupLampDetailPay,
) : Serializable
