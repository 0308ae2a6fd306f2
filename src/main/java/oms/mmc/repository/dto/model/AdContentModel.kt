package oms.mmc.repository.dto.model

import app.json.AdJsonHolder
import org.json.JSONObject

/** One item of an operating block: picture, size (dp), text and the extra values in [extend] (JSON). */
class AdContentModel : AdClickModel(), Cloneable {
    var id: String? = null
    var img: String? = null
    var extend: String? = null
    var width: Int = 0
    var height: Int = 0
    var left: Int = 0
    var top: Int = 0
    var right: Int = 0
    var bottom: Int = 0

    @Transient
    var json: AdJsonHolder? = null

    /** The value stored under [key] in [extend], or null when it is missing or not JSON. */
    fun getValueForKey(key: String): String? {
        val holder = json ?: AdJsonHolder().also { json = it }
        val obj = holder.jsonObject ?: try {
            JSONObject(extend ?: return null).also { holder.jsonObject = it }
        } catch (e: Exception) {
            return null
        }
        return if (obj.has(key)) obj.optString(key) else null
    }

    public override fun clone(): AdContentModel = super.clone() as AdContentModel
}
