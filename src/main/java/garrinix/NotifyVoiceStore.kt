/*
 * Keeps the notification voice chosen for each notify type as JSON in the key-value store and
 * falls back to a built-in default. It also maps each sound index to a file path under the app's
 * files directory.
 */
package garrinix

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.ext.toJson
import com.velviria.almanac.main.R
import com.velviria.almanac.main.data.NotifyVoice
import storage.KeyValueStore
import java.io.File

object NotifyVoiceStore {

    fun getSoundFile(context: Context, i: Int): File {
        // The sounds directory is created when needed, so the parent of the returned file exists;
        // for example, index 3 maps to sounds/sound_3.mp3.
        val dir = context.filesDir.absolutePath + "/sounds/"
        val f = File(dir)
        if (!f.exists()) {
            f.mkdirs()
        }
        return File(dir, "sound_" + i + ".mp3")
    }

    fun getVoice(context: Context, type: Int?): NotifyVoice {
        val voices = context.resources.getStringArray(R.array.notify_voices)
        val defaultVoice = NotifyVoice(
            0,
            voices[0],
            "https://img-fe.media.example/audio/43ca0fcaa23c953abce38f92b4ee4922.mp3",
            "assets://default.aac"
        )

        val json: String? = KeyValueStore.getString("key_voice_notify_type_$type", "")
        // A missing key, a blank value, a parse exception or a null parse result all return the
        // default voice.
        if (json.isNullOrBlank()) {
            return defaultVoice
        }
        return try {
            val listType = object : TypeToken<NotifyVoice>() {}.type
            Gson().fromJson<NotifyVoice>(json, listType)
        } catch (e: Exception) {
            defaultVoice
        } ?: defaultVoice
    }

    fun saveVoice(type: Int?, voice: NotifyVoice?) {
        // Saving null writes empty text, which getVoice reads as unset; a null type puts "null" in
        // the key on both sides.
        KeyValueStore.putString("key_voice_notify_type_$type", voice?.let { toJson(it) } ?: "")
    }
}
