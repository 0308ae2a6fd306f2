package order

import com.google.gson.annotations.SerializedName

/**
 * One lamp of a paid group order, sent (as JSON) to confirm the order: the same keys as the
 * product parameters of the payment.
 */
class LampOrder {
    @SerializedName("lamp_id")
    var lampId: Int = 0

    @SerializedName("list_id")
    var listId: String? = null

    @SerializedName("_duration")
    var duration: Int = 0

    @SerializedName("type")
    var type: String? = null
}
