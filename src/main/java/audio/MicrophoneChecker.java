/*
 * Probes the microphone by opening a mono 16-bit PCM recorder at 44100 Hz, starting it and reading
 * one buffer, then releases the recorder on every path. Returns 1 when audio was read, -1 when
 * recording did not start, and -2 when startRecording throws or the read yields no samples.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MicrophoneChecker {

    public static int checkMicrophone() {
        int rate = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, rate * 100);
        // The buffer holds rate shorts and the read asks for rate samples, so the read fits the
        // array.
        short[] buffer = new short[rate];

        try {
            recorder.startRecording();
        } catch (Exception e) {
            recorder.release();
            return -2;
        }

        if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            recorder.stop();
            recorder.release();
            return -1;
        }

        int audioData = recorder.read(buffer, 0, rate);
        if (audioData <= 0) {
            recorder.stop();
            recorder.release();
            return -2;
        }

        recorder.stop();
        recorder.release();
        return 1;
    }
}
