/*
 * JSON through one shared Gson; a blank or malformed text reads as null instead of failing.
 */
package com.velviria.almanac.util.res

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.lang.reflect.Type

object GsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T = fromJson(json, cls as Type)

    /** Like Gson's own fromJson, the result is null for blank or malformed text. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(json: String?, type: Type): T {
        if (json.isNullOrBlank()) return null as T
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: JsonParseException) {
            null as T
        }
    }
}
