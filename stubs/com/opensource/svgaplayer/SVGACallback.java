// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): playback events.
package com.opensource.svgaplayer;

public interface SVGACallback {
    /** Playback finished its loops. */
    void onFinished();

    default void onStep(int frame, double percentage) {
    }

    /** Playback started another loop. */
    default void onRepeat() {
    }

    default void onPause() {
    }
}
