/*
 * Stores custom widget sounds by index. It maps each index to a WAV file path under the app's
 * files directory and keeps an audio guid in KeyValueStore under a key built from the same index.
 */
package app.sound

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import storage.KeyValueStore

/**
 * 自定义声音 存储
 */
object WidgetSoundStore {
    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 声音 Sound 的存储位置
     */
    fun getSoundFile(context: Context, index: Int): File {

        val folderPath = context.filesDir.absolutePath + "/sound/"

        val folder = File(folderPath)
        if (!folder.exists()) { // 不存在就新建一个
            folder.mkdirs()
        }

        // For example, index 2 gives filesDir/sound/sound_2.wav. Only the folder is created here,
        // not the file.
        return File(folderPath, "sound_$index.wav")
    }

    /**
     * 声音 Sound 的 获取
     */
    fun getWidgetSound(index: Int): String {
        // A missing value comes back as an empty string, never null.
        return KeyValueStore.getAudioGuidValue("widget_wf_sound_$index") ?: ""
    }

    /**
     * 声音 Sound 的设置
     */
    fun setWidgetSound(index: Int, guid: String?) {
        KeyValueStore.setAudioGuidValue("widget_wf_sound_$index", guid)
    }
}
