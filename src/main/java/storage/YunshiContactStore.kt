package storage

import android.content.Context
import com.velviria.almanac.utils.Utils

/**
 * The contact whose daily fortune the yunshi card shows, kept as JSON in the settings store, per
 * user (the signed-out user has an empty id).
 */
object YunshiContactStore {
    private const val KEY = "yunshi_contact_"

    @JvmStatic
    fun getContactJson(userId: String?): String? = KeyValueStore.getString(KEY + (userId ?: ""))

    /** The contact of the current user. */
    @JvmStatic
    fun getContactJson(context: Context?): String? = getContactJson(Utils.getUserId())
}
