/*
 * Serializable response wrapper with a code, a message and optional group lamp data.
 */
package galmerio.model

import java.io.Serializable

data class GroupLampDetailBean(
    val code: String?,
    val data: GroupLampDetailData?,
    val msg: String?
) : Serializable
