/*
 * Holds the surface size, a frame rate that starts at 25, and a sprite list. draw paints the
 * sprites in the order they were added, so later sprites cover earlier ones. The frame rate is
 * only stored here and is not used while drawing.
 */
package livewallpaper;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/** The wallpaper's surface: its size, frame rate and sprites, drawn in the order they were added. */
public class Stage {
    private final int width;
    private final int height;
    private final List<Sprite> sprites = new ArrayList<>();
    private int frameRate = 25;

    /**
     * Not public; stages are made by WallpaperRenderer.start.
     */
    Stage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void addSprite(Sprite sprite) {
        sprites.add(sprite);
    }

    public List<Sprite> getSprites() {
        // This is the live list, so a caller who changes it changes what gets drawn.
        return sprites;
    }

    void draw(Canvas canvas) {
        for (Sprite sprite : sprites) {
            sprite.draw(canvas);
        }
    }
}
