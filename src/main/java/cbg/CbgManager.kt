package cbg

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.cangbaoge.model.bean.ShengPin
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo
import storage.KeyValueStore

/**
 * The treasure house (cangbaoge): the treasures (shengpin) the user holds and what each one is,
 * as kept in the key-value store.
 */
class CbgManager private constructor() {

    /** The treasures the user holds, or null when none are kept. */
    fun getShengPinList(): List<ShengPin>? = read(KEY_LIST, object : TypeToken<List<ShengPin>>() {})

    /** What treasure goodsId is; one without a kept description has only its id. */
    fun getShengPinBaseInfo(goodsId: Int): ShengPinBaseInfo =
        read(KEY_INFO, object : TypeToken<List<ShengPinBaseInfo>>() {})?.firstOrNull { it.goods_id == goodsId }
            ?: ShengPinBaseInfo().apply { goods_id = goodsId }

    private fun <T> read(key: String, type: TypeToken<List<T>>): List<T>? {
        val json = KeyValueStore.getString(key)
        if (json.isNullOrEmpty()) return null
        return try {
            GsonUtils.fromJson<List<T>>(json, type.type)
        } catch (e: RuntimeException) {
            null
        }
    }

    companion object {
        private const val KEY_LIST = "cbg_shengpin_list"
        private const val KEY_INFO = "cbg_shengpin_info"
        private val instance = CbgManager()

        @JvmStatic
        fun getInstance(context: Context): CbgManager = instance
    }
}
