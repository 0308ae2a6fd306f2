package yunshi

import storage.KeyValueStore

/**
 * The yunshi (fortune) page's switch between its two kinds of reading, kept in the settings store.
 */
object YunshiSwitch {
    private const val KEY = "key_yunshi_switch"

    @JvmStatic
    fun isChecked(): Boolean = KeyValueStore.getBoolean(KEY, false)

    @JvmStatic
    fun setChecked(checked: Boolean) {
        KeyValueStore.putBoolean(KEY, checked)
    }
}
