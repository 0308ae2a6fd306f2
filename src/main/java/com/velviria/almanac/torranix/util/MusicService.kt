/*
 * Plays audio in a started, unbound service driven entirely by intent extras. Each onStartCommand
 * reads the loop flag and a state string, which it matches against the three companion constants
 * to load and play a URL, resume, pause or stop the one MediaPlayer. The player calls themselves
 * run on the shared AppExecutors executor, off the caller's thread. firstPlay and currentUrl
 * decide whether a play request must reload the source through playUrl or can simply resume.
 */
package com.velviria.almanac.torranix.util

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.IBinder

import com.velviria.almanac.base.util.AppExecutors as ThreadPoolUtils

import oms.mmc.util.DebugConfig

class MusicService : Service() {
    private var player: MediaPlayer? = null
    /**
     * Read from every start intent, but only applied when playUrl loads a source, so a resume
     * keeps the earlier setting.
     */
    private var loop = false
    /**
     * True until a play request succeeds, and set again by a stop request, so the next play
     * reloads the source instead of calling start on a stopped player.
     */
    private var firstPlay = true
    private var currentUrl = ""

    companion object {
        /**
         * Callers put these values into the key_play_music_state extra; any other value, or none,
         * makes onStartCommand do nothing beyond reading the loop flag.
         */
        fun getPlayState(): String = PLAY_STATE
        fun getPauseState(): String = PAUSE_STATE
        fun getStopState(): String = STOP_STATE

        private const val PLAY_STATE = "state_music_play"
        private const val PAUSE_STATE = "state_music_pause"
        private const val STOP_STATE = "state_music_stop"
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        if (player == null) {
            player = MediaPlayer()
        }
        player?.setOnCompletionListener { }
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.also {
            loop = it.getBooleanExtra("key_music_is_loop", false)
        }
        when (intent?.getStringExtra("key_play_music_state")) {
            PLAY_STATE -> {
                try {
                    if (firstPlay) {
                        // A missing url extra throws here; the catch below logs it and firstPlay
                        // stays true, so the next play request tries a fresh load.
                        currentUrl = intent.getStringExtra("key_play_music_url")!!
                        playUrl(currentUrl)
                    } else {
                        player?.apply {
                            // A different URL reloads; the same URL only resumes when not playing,
                            // so a repeated play request on a playing track does nothing.
                            if (currentUrl != intent.getStringExtra("key_play_music_url")) {
                                currentUrl = intent.getStringExtra("key_play_music_url")!!
                                playUrl(currentUrl)
                            } else if (!isPlaying) {
                                ThreadPoolUtils.getInstance().getExecutor().execute {
                                    try {
                                        player?.start()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                    firstPlay = false
                } catch (e: Exception) {
                    DebugConfig.log("日志", e.localizedMessage)
                }
            }
            PAUSE_STATE -> {
                try {
                    player?.apply {
                        if (isPlaying) {
                            ThreadPoolUtils.getInstance().getExecutor().execute {
                                try {
                                    pause()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            STOP_STATE -> {
                try {
                    player?.apply {
                        // Set before stop so the next play request goes through playUrl, whose
                        // reset and prepare bring the stopped player back to a playable state.
                        firstPlay = true
                        ThreadPoolUtils.getInstance().getExecutor().execute {
                            try {
                                stop()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The system will not recreate the service after killing it.
        return START_NOT_STICKY
    }

    /**
     * reset clears any earlier source so setDataSource is allowed, and the blocking prepare runs
     * on the executor thread.
     */
    private fun playUrl(url: String) {
        ThreadPoolUtils.getInstance().getExecutor().execute {
            try {
                player?.reset()
                // URLs containing android.resource are parsed as a Uri and opened with this
                // service as Context; everything else goes to the path or URL overload.
                if (url.contains("android.resource")) {
                    player?.setDataSource(
                        this@MusicService,
                        Uri.parse(url)
                    )
                } else {
                    player?.setDataSource(url)
                }
                player?.isLooping = loop
                player?.prepare()
                player?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
