package json

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils

/** JSON text to a typed value; null when the text is empty or not that JSON. */
object JsonHelper {
    @JvmStatic
    fun <T> fromJson(json: String?, type: TypeToken<T>): T? = try {
        if (json.isNullOrEmpty()) null else GsonUtils.fromJson<T>(json, type.type)
    } catch (e: RuntimeException) {
        null
    }

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T? = try {
        if (json.isNullOrEmpty()) null else GsonUtils.fromJson<T>(json, cls)
    } catch (e: RuntimeException) {
        null
    }
}
