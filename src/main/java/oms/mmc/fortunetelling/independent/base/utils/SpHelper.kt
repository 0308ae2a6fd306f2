package oms.mmc.fortunetelling.independent.base.utils

import storage.KeyValueStore

/** Base of the Ziwei preference holders: values kept in the app's key-value store. */
open class SpHelper {
    fun putLong(key: String, value: Long) = KeyValueStore.putLong(key, value)

    fun getLong(key: String, default: Long): Long = KeyValueStore.getLong(key, default)

    fun putBoolean(key: String, value: Boolean) = KeyValueStore.putBoolean(key, value)

    fun getBoolean(key: String, default: Boolean): Boolean = KeyValueStore.getBoolean(key, default)

    fun putString(key: String, value: String?) = KeyValueStore.putString(key, value)

    /** The stored text, or default when none is stored. */
    fun getData(key: String, default: String): String = KeyValueStore.getString(key, default) ?: default
}
