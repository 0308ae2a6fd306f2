/*
 * Stores small strings and longs under caller-chosen keys in the private preferences file
 * cache_store, opened through the given context on each call. Writes use apply(), so reads see
 * them at once while the disk write happens later; a missing key yields the default passed in.
 */
package cache

import android.content.Context

/** Small values kept between starts (install time, last fetched JSON), in one preferences file. */
object CacheStore {
    private const val FILE = "cache_store"

    private fun prefs(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    @JvmOverloads
    fun getString(context: Context, key: String, default: String? = null): String? = prefs(context).getString(key, default)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) = prefs(context).edit().putString(key, value).apply()

    @JvmStatic
    fun getLong(context: Context, key: String, default: Long): Long = prefs(context).getLong(key, default)

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()
}
