// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): loads an .svga file from assets or a URL.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the file off the main thread and reports it loaded or failed on the main thread; the animation itself is not parsed.
 */
public class SVGAParser {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Loads an animation from the app's assets. */
    public void decodeFromAssets(String assetName, ParseCompletion callback) {
        IO.execute(() -> {
            try (InputStream in = context.getAssets().open(assetName)) {
                deliver(read(in), callback);
            } catch (IOException e) {
                deliver(null, callback);
            }
        });
    }

    /** Loads an animation from a URL. */
    public void decodeFromURL(URL url, ParseCompletion callback) {
        IO.execute(() -> {
            try {
                URLConnection c = url.openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                try (InputStream in = c.getInputStream()) {
                    deliver(read(in), callback);
                }
            } catch (IOException e) {
                deliver(null, callback);
            }
        });
    }

    private void deliver(byte[] data, ParseCompletion callback) {
        main.post(() -> {
            if (callback == null) return;
            if (data == null || data.length == 0) callback.onError();
            else callback.onComplete(new SVGAVideoEntity(data));
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
