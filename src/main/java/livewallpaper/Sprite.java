/*
 * Holds a bitmap with its place, scale and paint alpha. draw, which Stage calls, rebuilds the
 * matrix each time: it scales about the origin first and then translates, so x and y mark the top
 * left of the scaled bitmap.
 */
package livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

/** A picture on a wallpaper {@link Stage}: its place, scale and alpha, and values kept for the renderer. */
public class Sprite {
    private final Bitmap bitmap;
    /**
     * Bitmap filtering smooths the picture when it is scaled.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Map<String, Object> attributes = new HashMap<>();
    private final Matrix matrix = new Matrix();
    private float x;
    private float y;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public Sprite(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void move(float dx, float dy) {
        x += dx;
        y += dy;
    }

    /** {x, y} of the top left corner. */
    public float[] getPosition() {
        return new float[]{x, y};
    }

    public void setAlpha(int alpha) {
        // Alpha runs from 0 (invisible) to 255 (opaque), as Paint takes it.
        paint.setAlpha(alpha);
    }

    public int getAlpha() {
        return paint.getAlpha();
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setAttribute(String key, Object value) {
        // Attributes are never read while drawing; they are only kept for whoever sets them.
        attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    void draw(Canvas canvas) {
        // setScale resets the matrix, so no transform carries over from the last frame. For
        // example, with scale 2 and position (10, 5), the bitmap pixel (3, 4) lands at (16, 13).
        matrix.setScale(scaleX, scaleY);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
