/*
 * The url and title are read from the extras that start puts in the intent. A null or empty url
 * closes the screen before any playback; otherwise the video begins once the player reports it is
 * prepared. Pausing the activity pauses the video.
 */
package com.velviria.almanac.feature.player.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity

/** Plays one course video full screen with the platform player; the title goes to the action bar. */
class VideoPlayerActivity : AppCompatActivity() {

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"

        fun start(context: Context, url: String?, title: String?) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            context.startActivity(intent)
        }
    }

    private lateinit var videoView: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(KEY_TITLE)
        videoView = VideoView(this)
        setContentView(videoView)
        videoView.setMediaController(MediaController(this).also { it.setAnchorView(videoView) })
        val url = intent.getStringExtra(KEY_URL)
        // Both null and "" end here. The VideoView is already the content by then, so finish
        // closes an empty player.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        videoView.setVideoURI(Uri.parse(url))
        videoView.setOnPreparedListener { videoView.start() }
    }

    override fun onPause() {
        super.onPause()
        if (this::videoView.isInitialized) videoView.pause()
    }
}
