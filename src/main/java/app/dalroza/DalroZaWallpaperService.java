/*
 * Runs a wallpaper engine whose run method draws one frame and then, while visible, posts itself
 * again on a main-looper handler. A surface change rebuilds the renderer for the new size and
 * restarts the loop. A visibility change stops or resumes the loop, and destroying the engine
 * cancels any pending frame.
 */
package app.dalroza;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.List;

import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.utils.DalroZaImageUtils;

/**
 * The lingfu live wallpaper as the system's wallpaper picker starts it: draws the user's first
 * asked-for charm (else the default charm) with {@link DalroZaWallpaper}, at the stage's frame rate
 * while visible.
 */
public class DalroZaWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new DalroZaEngine();
    }

    class DalroZaEngine extends Engine implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private SurfaceHolder holder;
        DalroZaWallpaper renderer;
        private boolean visible = true;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.holder = holder;
            List<LingFu> payed = DalroZaImageUtils.getAllPayedDalroza(DalroZaWallpaperService.this);
            LingFu fu = payed.isEmpty() ? DalroZaImageUtils.getDalroZa(1) : payed.get(0);
            renderer = new DalroZaWallpaper(DalroZaWallpaperService.this, fu);
            renderer.start(DalroZaWallpaperService.this, width, height);
            // Drops any frame already posted, so a resize never leaves two draw loops running at
            // once.
            handler.removeCallbacks(this);
            run();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            handler.removeCallbacks(this);
            // Hiding only clears the pending post. Showing again restarts the loop, but only after
            // onSurfaceChanged has built a renderer.
            if (visible && renderer != null) run();
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(this);
            super.onDestroy();
        }

        @Override
        public void run() {
            // lockCanvas can return null while the surface is not ready; that frame is skipped but
            // the loop keeps going, and finally always posts a locked canvas back.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    renderer.drawFrame(canvas);
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // The delay is 1000 ms divided by the frame rate, so at 20 frames per second the next
            // frame comes 50 ms later.
            if (visible) handler.postDelayed(this, 1000L / renderer.getStage().getFrameRate());
        }
    }
}
