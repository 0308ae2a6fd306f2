// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): playback events, under the short names the app overrides.
package com.opensource.svgaplayer;

public interface SVGACallback {
    /** Playback finished its loops. */
    void a();

    default void onStep(int frame, double percentage) {
    }

    /** Playback started another loop. */
    default void c() {
    }

    default void onPause() {
    }
}
