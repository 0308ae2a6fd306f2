/*
 * Reply of the lamp detail request: a code, a message and the lamps (one, or a lamp's pages).
 */
package galmerio.model

import java.io.Serializable

data class LampDetailBean(
    val code: String?,
    val data: List<LampDetailData>?,
    val msg: String?
) : Serializable
