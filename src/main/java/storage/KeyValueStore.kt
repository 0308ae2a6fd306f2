/*
 * Wraps one SharedPreferences file behind static accessors. Every typed putter goes through put,
 * which picks the editor method by the value's runtime type. Each getter reads the preferences
 * directly, with a default for its type.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store, one preferences file for the whole process. [initialize] must run
 * (from Application.attachBaseContext) before the first read or write.
 */
object KeyValueStore {
    private const val FILE = "alc_key_value_store"
    /**
     * lateinit: any read or write before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    @JvmField
    val instance: KeyValueStore = this

    @JvmStatic
    fun initialize(context: Context) {
        // A second call replaces the handle, but the file name is fixed, so stored values stay.
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    }

    /** Stores a String, Int, Long, Float or Boolean; null removes the key. */
    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        // The branch is chosen by runtime type. A Double or any other type reaches else and throws
        // before apply, so nothing is written.
        when (value) {
            // Null removes the key rather than storing null, so a later read returns the caller's
            // default.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> throw IllegalArgumentException("Unsupported value type for $key: ${value.javaClass}")
        }
        // apply writes to disk in the background, but reads through prefs see the new value at
        // once.
        editor.apply()
    }

    @JvmStatic
    fun putValue(key: String, value: Any?) = put(key, value)

    @JvmStatic
    fun putString(key: String, value: String?) = put(key, value)

    @JvmStatic
    fun putInt(key: String, value: Int) = put(key, value)

    @JvmStatic
    fun putLong(key: String, value: Long) = put(key, value)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = put(key, value)

    /**
     * The default comes back only when the key is absent; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String? = null): String? = prefs.getString(key, default)

    @JvmStatic
    fun get(key: String): String? = getString(key)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

    @JvmStatic
    @JvmOverloads
    fun getFloat(key: String, default: Float = 0f): Float = prefs.getFloat(key, default)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /** The sound chosen for a widget, by its key. */
    @JvmStatic
    fun getAudioGuidValue(key: String): String? = getString(key)

    @JvmStatic
    fun setAudioGuidValue(key: String, guid: String?) = put(key, guid)
}
