/*
 * Plays one audio source at a time as a started, unbound service driven by intents. Each intent
 * carries a play, pause or stop state, optionally a URL, and a looping flag. onStartCommand uses
 * the ready flag and the current URL to choose between preparing a new source, resuming, or
 * leaving playback alone. All MediaPlayer calls are handed to the AppExecutors executor, and a
 * stop sets ready back so the next play prepares from scratch.
 */
package mmc.mvp.presenter

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.IBinder

import com.velviria.almanac.base.util.AppExecutors

import oms.mmc.util.DebugConfig

class MusicService : Service() {

    companion object {
        /**
         * Values expected in the "key_play_music_state" extra; any other value, or none, makes
         * onStartCommand do nothing beyond reading the looping flag.
         */
        private val statePlay = "state_music_play"
        private val statePause = "state_music_pause"
        private val stateStop = "state_music_stop"
    }

    private var player: MediaPlayer? = null
    /**
     * True before the first play and once a stop is queued; cleared as soon as a play request is
     * handed off, before preparation finishes.
     */
    @Volatile
    private var ready = true
    private var looping = false
    private var currentUrl = ""

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        if (player == null) {
            player = MediaPlayer()
        }
        player?.setOnCompletionListener { onPlaybackComplete(it) }
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            //是否为循环音乐
            looping = intent.getBooleanExtra("key_music_is_loop", false)
        }
        val state = intent?.getStringExtra("key_play_music_state")
        if (state == statePlay) {
            try {
                // A missing URL extra throws at !!, which the catch below logs, so ready stays
                // unchanged.
                if (ready) {
                    currentUrl = intent.getStringExtra("key_play_music_url")!!
                    prepareAndPlay(currentUrl)
                } else {
                    val player = this.player
                    if (player != null) {
                        // If the URL is the same and the player is not playing, the player resumes
                        // rather than reloading; if it is already playing, the request is ignored.
                        if (currentUrl != intent.getStringExtra("key_play_music_url")) {
                            currentUrl = intent.getStringExtra("key_play_music_url")!!
                            prepareAndPlay(currentUrl)
                        } else {
                            if (!player.isPlaying)
                            //走到这里说明MediaPlayer已经prepared
                                resumePlayer(this)
                        }
                    }
                }
                ready = false
            } catch (e: Exception) {
                DebugConfig.log("日志", e.localizedMessage)
            }
        } else if (state == statePause) {
            try {
                val player = this.player
                if (player != null && player.isPlaying)
                    pausePlayer(player)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (state == stateStop) {
            try {
                val player = this.player
                if (player != null)
                    stopPlayer(player, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // With START_NOT_STICKY, if the process is killed the system does not recreate the service
        // unless new start intents are pending.
        return Service.START_NOT_STICKY
    }

    /**
     * 初始化MediaPlayer并进行播放
     *
     * @param url 播放地址
     */
    private fun prepareAndPlay(url: String) {
        AppExecutors.getInstance().getExecutor().execute { preparePlayer(this, url) }
    }

    private fun onPlaybackComplete(player: MediaPlayer) {
    }

    private fun preparePlayer(service: MusicService, url: String) {

        // reset returns the player to idle so a new data source can be set whether or not one was
        // loaded before.
        try {
            service.player?.reset()
            // Resource URIs go through the Context form of setDataSource; anything else is passed
            // as a path or URL string.
            if (url.contains("android.resource")) {
                service.player?.setDataSource(service, Uri.parse(url))
            } else {
                service.player?.setDataSource(url)
            }

            service.player?.isLooping = service.looping
            // prepare blocks until the source is ready and start runs only after it returns; a
            // failure in either is printed and playback does not begin.
            service.player?.prepare()
            service.player?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun resumePlayer(service: MusicService) {
        AppExecutors.getInstance().getExecutor().execute {
            try {
                service.player?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun pausePlayer(player: MediaPlayer) {
        AppExecutors.getInstance().getExecutor().execute {
            try {
                player.pause()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun stopPlayer(
        player: MediaPlayer,
        service: MusicService
    ) {
        // ready is set before stop is queued, so a play request arriving after it prepares a new
        // source that is queued behind the stop.
        service.ready = true
        AppExecutors.getInstance().getExecutor().execute {
            try {
                player.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
