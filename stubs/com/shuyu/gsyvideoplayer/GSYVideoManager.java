// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): keeps the players started, to release them together.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class GSYVideoManager {
    private static final Set<StandardGSYVideoPlayer> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());

    private GSYVideoManager() {
    }

    public static void register(StandardGSYVideoPlayer player) {
        PLAYERS.add(player);
    }

    public static void unregister(StandardGSYVideoPlayer player) {
        PLAYERS.remove(player);
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer p : new ArrayList<>(PLAYERS)) p.release();
    }
}
