package com.velviria.almanac.util

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

/**
 * Plays one sound at a time: a raw resource, a file path or a URL. A new play stops the previous
 * sound; release frees the player (play builds a new one afterwards).
 */
class MediaPlayerUtil {

    private var player: MediaPlayer? = null
    private var pausedBeforeStart = false

    /** Plays raw resource [resId] from [startMs], looping when [loop]. */
    @JvmOverloads
    fun play(context: Context?, resId: Int, startMs: Int = 0, loop: Boolean = false) {
        context ?: return
        start(context, Uri.parse("android.resource://${context.packageName}/$resId"), startMs, loop)
    }

    /** Plays a file path or URL; a null or empty source plays nothing. */
    @JvmOverloads
    fun play(context: Context?, source: String?, startMs: Int = 0, loop: Boolean = false) {
        if (context == null || source.isNullOrEmpty()) return
        start(context, Uri.parse(source), startMs, loop)
    }

    private fun start(context: Context, uri: Uri, startMs: Int, loop: Boolean) {
        release()
        val mp = MediaPlayer()
        player = mp
        pausedBeforeStart = false
        try {
            mp.setDataSource(context, uri)
            mp.isLooping = loop
            mp.setOnPreparedListener {
                if (startMs > 0) it.seekTo(startMs)
                if (!pausedBeforeStart) it.start()
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            release()
        }
    }

    fun pause() {
        player?.let { if (it.isPlaying) it.pause() else pausedBeforeStart = true }
    }

    fun resume() {
        pausedBeforeStart = false
        try {
            player?.takeIf { !it.isPlaying }?.start()
        } catch (e: IllegalStateException) {
        }
    }

    fun stop() {
        try {
            player?.stop()
        } catch (e: IllegalStateException) {
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}
