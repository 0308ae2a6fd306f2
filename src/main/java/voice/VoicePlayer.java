package voice;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice recording at a time from its URL; a new play stops the one before. The callback
 * hears when the recording is ready (it then plays), ends, or can't be played.
 */
public class VoicePlayer {

    public interface PlayerCallback {
        void onError(MediaPlayer player);

        void onCompletion(MediaPlayer player);

        void onPrepared(MediaPlayer player);
    }

    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private MediaPlayer player;

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public void play(String url, final PlayerCallback callback) {
        stop();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mp.setOnPreparedListener(p -> {
            p.start();
            callback.onPrepared(p);
        });
        mp.setOnCompletionListener(callback::onCompletion);
        mp.setOnErrorListener((p, what, extra) -> {
            callback.onError(p);
            return true;
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            callback.onError(mp);
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public void resume() {
        if (player != null && !player.isPlaying()) player.start();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
