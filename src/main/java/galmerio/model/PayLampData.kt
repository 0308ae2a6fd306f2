/*
 * The lamp and pay option a purchase is for; isFirstBuy when the user has not lit this lamp yet.
 */
package galmerio.model

import java.io.Serializable

data class PayLampData(
    val lampId: String?,
    val lampDetailPay: LampDetailPay,
    val isFirstBuy: Boolean,
    var list_id: String?
) : Serializable
