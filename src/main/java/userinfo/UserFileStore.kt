package userinfo

import com.google.gson.Gson
import com.velviria.user_lib.entity.UserFile
import app.vip.RecordManager
import storage.KeyValueStore

/**
 * The user file the fortunes are read for, kept as JSON in the key-value store. getUserFile
 * throws while none is set, so a caller falls back to its no-file path.
 */
object UserFileStore {
    private const val KEY = "key_current_user_file"
    private const val KEY_FILES = "key_user_files"

    @JvmStatic
    fun getUserFile(): UserFile =
        KeyValueStore.getString(KEY)?.let { Gson().fromJson(it, UserFile::class.java) }
            ?: throw IllegalStateException("no user file")

    @JvmStatic
    fun setCurrentFile(file: UserFile?) {
        KeyValueStore.put(KEY, file?.let { Gson().toJson(it) })
    }

    @JvmStatic
    fun getCurrentFile(): UserFile = getUserFile()

    /**
     * The user file the fortunes are read for; before the archives have named one, the person
     * currently chosen in the app (RecordManager), as a user file.
     */
    @JvmStatic
    fun currentUser(): UserFile = runCatching { getUserFile() }.getOrElse {
        val record = RecordManager.currentRecord.value ?: RecordManager.createExampleRecord()
        UserFile(record.id, record.name, record.birthday, if (record.isMale) 1 else 0, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, if (record.isSolar) 1 else 0, null, null, null, null, null,
            null, null, null, RecordManager.isExample(record))
    }

    @JvmStatic
    fun getCurrentUserFile(): UserFile = getUserFile()

    /** The user's files as last fetched; empty until saved. */
    @JvmStatic
    fun getFiles(): List<UserFile> =
        KeyValueStore.getString(KEY_FILES)?.let { Gson().fromJson(it, Array<UserFile>::class.java)?.toList() } ?: emptyList()

    @JvmStatic
    fun saveFiles(files: Array<UserFile>) {
        KeyValueStore.put(KEY_FILES, Gson().toJson(files))
    }
}
