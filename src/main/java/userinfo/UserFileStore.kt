package userinfo

import com.google.gson.Gson
import com.velviria.user_lib.entity.UserFile
import storage.KeyValueStore

/**
 * The user file the fortunes are read for, kept as JSON in the key-value store. getUserFile
 * throws while none is set, so a caller falls back to its no-file path.
 */
object UserFileStore {
    private const val KEY = "key_current_user_file"

    @JvmStatic
    fun getUserFile(): UserFile =
        KeyValueStore.getString(KEY)?.let { Gson().fromJson(it, UserFile::class.java) }
            ?: throw IllegalStateException("no user file")

    @JvmStatic
    fun setCurrentFile(file: UserFile?) {
        KeyValueStore.put(KEY, file?.let { Gson().toJson(it) })
    }
}
