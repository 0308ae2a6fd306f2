package livewallpaper;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Draws a live wallpaper frame by frame: {@link #start} makes the stage of the surface's size and
 * calls onInit; each {@link #drawFrame} calls onUpdate, then draws the stage's sprites.
 */
public abstract class WallpaperRenderer {
    private Context context;
    private Stage stage;

    public void start(Context context, int width, int height) {
        this.context = context;
        this.stage = new Stage(width, height);
        onInit();
    }

    public void drawFrame(Canvas canvas) {
        onUpdate();
        stage.draw(canvas);
    }

    protected Context getContext() {
        return context;
    }

    public Stage getStage() {
        return stage;
    }

    protected void onInit() {
    }

    protected void onUpdate() {
    }
}
