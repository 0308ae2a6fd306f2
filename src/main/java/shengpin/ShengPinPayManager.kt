/*
 * Keeps the list of pay points in memory and in the key-value store. On first read it loads the
 * list from JSON with Gson, and every set updates both the cached list and the stored JSON. There
 * is one shared instance, and getInstance ignores its context.
 */
package shengpin

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint
import com.velviria.almanac.util.res.GsonUtils
import storage.KeyValueStore

/**
 * The cangbaoge's pay points (terms and prices), kept across starts in the key-value store.
 */
class ShengPinPayManager private constructor() {

    private var payPoints: List<ShengPinPayPoint>? = null

    fun getPayPoints(): List<ShengPinPayPoint>? {
        // A null cache is looked up again on each read, so an empty store or JSON that fails to
        // parse costs a store read every call until setPayPoints fills it.
        if (payPoints == null) {
            val json = KeyValueStore.getString(KEY)
            if (!json.isNullOrEmpty()) {
                payPoints = try {
                    GsonUtils.fromJson<List<ShengPinPayPoint>>(json, object : TypeToken<List<ShengPinPayPoint>>() {}.type)
                } catch (e: RuntimeException) {
                    null
                }
            }
        }
        return payPoints
    }

    fun setPayPoints(points: List<ShengPinPayPoint>?) {
        payPoints = points
        // For a null list, putString gets null, which makes KeyValueStore remove the key.
        KeyValueStore.putString(KEY, if (points == null) null else GsonUtils.toJson(points))
    }

    companion object {
        private const val KEY = "shengpin_pay_points"
        private val instance = ShengPinPayManager()

        @JvmStatic
        fun getInstance(context: Context): ShengPinPayManager = instance
    }
}
