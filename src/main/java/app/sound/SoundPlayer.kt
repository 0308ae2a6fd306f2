/*
 * Plays one sound file at a time through a SoundPool that allows a single stream. Each load
 * unloads the previous sample, loads the new file and starts playback from the load-complete
 * listener. getInstance creates one shared player the first time it is asked for.
 */
package app.sound

import android.media.AudioAttributes
import android.media.SoundPool

class SoundPlayer {
    private var soundPool: SoundPool?

    private var streamId: Int? = 0

    /**
     * A value of 0 means no sample is held, so load skips the unload step.
     */
    private var lastSoundId: Int = 0

    init {
        val soundPoolBuilder = SoundPool.Builder()
        // With one stream allowed, a new play call takes the place of a stream that is still
        // playing.
        soundPoolBuilder.setMaxStreams(1)
        val builder = AudioAttributes.Builder()
        builder.setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)

        soundPoolBuilder.setAudioAttributes(builder.build())

        soundPool = soundPoolBuilder.build()
    }

    fun load(filePath: String?) {
        try {
            // Release the previous sample before loading the next one.
            if (lastSoundId != 0) {
                soundPool?.unload(lastSoundId)
                lastSoundId = 0
            }

            var soundId = soundPool?.load(filePath, 1) ?: 0
            lastSoundId = soundId

            // Playback waits until loading has finished. The listener is replaced on every load
            // and plays the soundId captured in this call at full volume, with no loop and at
            // normal rate.
            soundPool?.setOnLoadCompleteListener { s, sampleId, status ->
                streamId = soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        @Volatile
        private var instance: SoundPlayer? = null

        /**
         * Double-checked locking: the volatile field and the second null check inside synchronized
         * stop two threads from both creating a player.
         */
        fun getInstance(): SoundPlayer {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SoundPlayer()
                    }
                }
            }
            return instance!!
        }
    }
}
