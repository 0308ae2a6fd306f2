/*
 * The app's mode and display settings (almanac mode, language, which festival calendars show, ...),
 * plus plain key-value reads and writes, kept in one SharedPreferences file.
 */
package com.velviria.almanac.util.res

import android.content.Context
import android.content.SharedPreferences
import java.util.Calendar

/**
 * Every read and write goes through getPreferences, so all values share one file. Writes use
 * apply, which updates the in-memory values at once and saves to disk in the background, so a read
 * right after a write sees the new value.
 */
object ModeUtil {

    /**
     * Renaming this file name leaves every stored setting behind in the old file.
     */
    private const val PREFS = "alc_mode_settings"

    /**
     * The string values, not the constant names, are what is stored; changing a value makes
     * existing users read the default again.
     */
    private const val KEY_INITIALIZED = "mode_initialized"
    private const val KEY_MODE = "mode"
    private const val KEY_MODE_ID = "mode_id"
    private const val KEY_DEFAULT_MODE = "default_mode"
    private const val KEY_LANGUAGE = "language_index"
    private const val KEY_PREFS_VERSION = "prefs_version"
    private const val KEY_ANIMATION = "animation"
    private const val KEY_AUTO_UPDATE = "auto_update"
    private const val KEY_LOCAL_PUSH = "show_local_push"
    private const val KEY_LOCAL_NOTIFY = "show_local_notify"
    private const val KEY_LOCAL_WEATHER = "show_local_weather"
    private const val KEY_INTERNATIONAL = "show_international"
    private const val KEY_NATIVE = "show_native"
    private const val KEY_TRADITIONAL = "show_traditional"
    private const val KEY_JIEQI = "show_jieqi"
    private const val KEY_FO = "show_fo"
    private const val KEY_DAO = "show_dao"
    private const val KEY_ROUTER = "router_enabled"
    private const val KEY_NOTIFICATION = "notification_enabled"
    private const val KEY_CACHE_CLEARED = "cache_cleared"
    private const val KEY_AD_IMAGE_SAVED = "ad_image_saved"
    private const val KEY_LINGQIAN_MODE = "lingqian_mode"
    private const val KEY_FIRST_DAY_OF_WEEK = "first_day_of_week"
    private const val KEY_USER_ID = "user_id"
    /**
     * This is a prefix: setMessageRead and isMessageRead append the message id, so id "42" becomes
     * the key "message_read_42".
     */
    private const val KEY_MESSAGE_READ = "message_read_"

    /**
     * A null context falls back to ResourceUtils.context, the running Application, and a context
     * whose applicationContext is null is used as it is; MODE_PRIVATE keeps the file to this app.
     */
    @JvmStatic
    fun getPreferences(context: Context?): SharedPreferences =
        (context ?: ResourceUtils.context).let { it.applicationContext ?: it }.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    // ---- plain values

    @JvmStatic
    fun getString(context: Context?, key: String): String? = getPreferences(context).getString(key, null)

    @JvmStatic
    fun getString(context: Context?, key: String, def: String?): String? = getPreferences(context).getString(key, def)

    /**
     * Under the SharedPreferences contract a null value removes the key, so a later getString
     * returns its default.
     */
    @JvmStatic
    fun putString(context: Context?, key: String, value: String?) = getPreferences(context).edit().putString(key, value).apply()

    @JvmStatic
    fun getLong(context: Context?, key: String, def: Long): Long = getPreferences(context).getLong(key, def)

    /**
     * readLong and setLong are aliases of getLong and putLong.
     */
    @JvmStatic
    fun readLong(context: Context?, key: String, def: Long): Long = getLong(context, key, def)

    @JvmStatic
    fun putLong(context: Context?, key: String, value: Long) = getPreferences(context).edit().putLong(key, value).apply()

    @JvmStatic
    fun setLong(context: Context?, key: String, value: Long) = putLong(context, key, value)

    @JvmStatic
    fun getBoolean(context: Context?, key: String, def: Boolean): Boolean = getPreferences(context).getBoolean(key, def)

    @JvmStatic
    fun putBoolean(context: Context?, key: String, value: Boolean) = getPreferences(context).edit().putBoolean(key, value).apply()

    /**
     * SharedPreferences throws ClassCastException when a key is read as a different type than it
     * was written with, so each key here must keep one type across its getter and setter.
     */
    private fun getInt(context: Context?, key: String, def: Int) = getPreferences(context).getInt(key, def)
    private fun putInt(context: Context?, key: String, value: Int) = getPreferences(context).edit().putInt(key, value).apply()

    // ---- first start and mode

    @JvmStatic
    fun isInitialized(context: Context?): Boolean = getBoolean(context, KEY_INITIALIZED, false)

    /**
     * Only set to true here; nothing in this object clears it.
     */
    @JvmStatic
    fun markInitialized(context: Context?) = putBoolean(context, KEY_INITIALIZED, true)

    /** Stores the app mode; its id follows it. */
    @JvmStatic
    fun saveMode(context: Context?, mode: Int) {
        // Both keys go in one editor and one apply, so they change together and loadMode and
        // loadModeId agree; no other method here writes either key.
        getPreferences(context).edit().putInt(KEY_MODE, mode).putInt(KEY_MODE_ID, mode).apply()
    }

    /**
     * 0 before saveMode has ever run.
     */
    @JvmStatic
    fun loadMode(context: Context?): Int = getInt(context, KEY_MODE, 0)

    @JvmStatic
    fun loadModeId(context: Context?): Int = getInt(context, KEY_MODE_ID, 0)

    @JvmStatic
    fun getDefaultMode(context: Context?): Int = getInt(context, KEY_DEFAULT_MODE, 0)

    @JvmStatic
    fun setDefaultMode(context: Context?, mode: Int) = putInt(context, KEY_DEFAULT_MODE, mode)

    // ---- language and locale

    @JvmStatic
    fun getLanguageIndex(context: Context?): Int = getInt(context, KEY_LANGUAGE, 0)

    @JvmStatic
    fun setLanguageIndex(context: Context?, index: Int) = putInt(context, KEY_LANGUAGE, index)

    /** The locale the user chose: the language index, 0 meaning the system's. */
    @JvmStatic
    fun getLocaleOption(context: Context?): Int = getLanguageIndex(context)

    /**
     * 0 until setPrefsVersion stores a value.
     */
    @JvmStatic
    fun getPrefsVersion(context: Context?): Int = getInt(context, KEY_PREFS_VERSION, 0)

    @JvmStatic
    fun setPrefsVersion(context: Context?, version: Int) = putInt(context, KEY_PREFS_VERSION, version)

    // ---- switches

    @JvmStatic fun setAnimation(context: Context?, animation: Int) = putInt(context, KEY_ANIMATION, animation)
    /**
     * These switches are write-only here; their keys are private, so reading them back needs the
     * same literal key through getBoolean.
     */
    @JvmStatic fun setAutoUpdate(context: Context?, on: Boolean) = putBoolean(context, KEY_AUTO_UPDATE, on)
    @JvmStatic fun setShowLocalPush(context: Context?, on: Boolean) = putBoolean(context, KEY_LOCAL_PUSH, on)
    @JvmStatic fun setShowLocalNotify(context: Context?, on: Boolean) = putBoolean(context, KEY_LOCAL_NOTIFY, on)
    @JvmStatic fun setShowLocalWeather(context: Context?, on: Boolean) = putBoolean(context, KEY_LOCAL_WEATHER, on)
    @JvmStatic fun setShowJieqi(context: Context?, on: Boolean) = putBoolean(context, KEY_JIEQI, on)

    /**
     * Both setters write the same key, and the reader defaults to true, so the calendar shows
     * until it is turned off. The native, traditional, fo and dao groups below follow the same
     * pattern.
     */
    @JvmStatic fun setShowInternational(context: Context?, on: Boolean) = putBoolean(context, KEY_INTERNATIONAL, on)
    @JvmStatic fun setInternationalEnabled(context: Context?, on: Boolean) = setShowInternational(context, on)
    @JvmStatic fun isInternationalEnable(context: Context?): Boolean = getBoolean(context, KEY_INTERNATIONAL, true)

    @JvmStatic fun setShowNative(context: Context?, on: Boolean) = putBoolean(context, KEY_NATIVE, on)
    @JvmStatic fun setNativeEnabled(context: Context?, on: Boolean) = setShowNative(context, on)
    @JvmStatic fun isNativeEnable(context: Context?): Boolean = getBoolean(context, KEY_NATIVE, true)

    @JvmStatic fun setShowTraditional(context: Context?, on: Boolean) = putBoolean(context, KEY_TRADITIONAL, on)
    @JvmStatic fun setTraditionalEnabled(context: Context?, on: Boolean) = setShowTraditional(context, on)
    @JvmStatic fun isTraditionEnable(context: Context?): Boolean = getBoolean(context, KEY_TRADITIONAL, true)

    @JvmStatic fun setShowFo(context: Context?, on: Boolean) = putBoolean(context, KEY_FO, on)
    @JvmStatic fun setFoEnabled(context: Context?, on: Boolean) = setShowFo(context, on)
    @JvmStatic fun isFoEnable(context: Context?): Boolean = getBoolean(context, KEY_FO, true)

    @JvmStatic fun setShowDao(context: Context?, on: Boolean) = putBoolean(context, KEY_DAO, on)
    @JvmStatic fun setDaoEnabled(context: Context?, on: Boolean) = setShowDao(context, on)
    @JvmStatic fun isDaoEnable(context: Context?): Boolean = getBoolean(context, KEY_DAO, true)

    /** Whether the start opens the default route target; off unless something turns it on. */
    @JvmStatic fun isRouterEnabled(context: Context?): Boolean = getBoolean(context, KEY_ROUTER, false)

    /**
     * Stored only; this object has no getter for it.
     */
    @JvmStatic fun saveNotificationEnabled(context: Context?, on: Boolean) = putBoolean(context, KEY_NOTIFICATION, on)

    @JvmStatic fun isCacheCleared(context: Context?): Boolean = getBoolean(context, KEY_CACHE_CLEARED, false)
    /**
     * A one-way flag like markInitialized: set to true, never reset here.
     */
    @JvmStatic fun markCacheCleared(context: Context?) = putBoolean(context, KEY_CACHE_CLEARED, true)

    /** Records when the reminder's ad image was last saved. */
    @JvmStatic fun onAdImageSaved(context: Context?) = putLong(context, KEY_AD_IMAGE_SAVED, System.currentTimeMillis())

    /** The fortune-stick edition: 1 for Huang Daxian, any other value for Mazu. */
    @JvmStatic fun getLingqianMode(context: Context?): Int = getInt(context, KEY_LINGQIAN_MODE, 1)
    /**
     * An alias of getLingqianMode, so it also returns 1 when nothing is stored.
     */
    @JvmStatic fun getEdition(context: Context?): Int = getLingqianMode(context)

    /**
     * Values follow Calendar's day constants: the default SUNDAY is 1, and MONDAY would be 2.
     */
    @JvmStatic fun getFirstDayOfWeek(context: Context?): Int = getInt(context, KEY_FIRST_DAY_OF_WEEK, Calendar.SUNDAY)
    @JvmStatic fun setFirstDayOfWeek(context: Context?, day: Int) = putInt(context, KEY_FIRST_DAY_OF_WEEK, day)

    /**
     * Null until a string is stored under "user_id"; no setter exists in this object.
     */
    @JvmStatic fun getUserId(context: Context?): String? = getString(context, KEY_USER_ID)

    /**
     * 255 until a value is stored. The caller picks the key, so it shares the file with the keys
     * above and must not reuse one of them, since a key of another type makes getInt throw.
     */
    @JvmStatic fun getWidgetAlpha(context: Context?, key: String): Int = getInt(context, key, 255)
    @JvmStatic fun putWidgetAlpha(context: Context?, key: String, alpha: Int) = putInt(context, key, alpha)

    /**
     * One key is added per message id and none is removed here, so the file grows with each
     * message marked read.
     */
    @JvmStatic fun setMessageRead(context: Context?, id: String) = putBoolean(context, KEY_MESSAGE_READ + id, true)
    @JvmStatic fun isMessageRead(context: Context?, id: String): Boolean = getBoolean(context, KEY_MESSAGE_READ + id, false)
}
