package galmerio.view;

import android.graphics.Bitmap;

/**
 * One shape drawn by ShapeFlowView: its bitmap and, for the current frame, position, rotation,
 * scale and alpha. update advances it by the seconds since the previous frame.
 */
public abstract class ShapeEntity {
    protected final float[] position = new float[2];
    protected final float[] scale = new float[]{1f, 1f};
    protected float rotation;
    protected int alpha = 255;
    protected boolean running = true;

    public abstract Bitmap getBitmap();

    public abstract void update(float timeInterval);

    public int getWidth() {
        Bitmap bitmap = getBitmap();
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        Bitmap bitmap = getBitmap();
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public float[] getPosition() {
        return position;
    }

    public float[] getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }

    public int getAlpha() {
        return alpha;
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops the shape; the shared bitmap stays for the other shapes. */
    public void recycle() {
        running = false;
    }
}
