// Stand-in for PictureSelector 2.x's long-image view (com.luck.picture.lib.widget.longimage, absent from the served 3.x): draws a bitmap scaled to the view.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scales the whole bitmap at once (no tiling): centre-inside or centre-crop as the minimum scale type says, or at a saved
 * scale (greater than 0) around a saved centre. Zooming by touch is not offered.
 */
public class SubsamplingScaleImageView extends View {
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private boolean zoomEnabled = true;
    private Bitmap bitmap;
    private ImageViewState state;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
        invalidate();
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setImage(ImageSource source, ImageViewState state) {
        this.bitmap = source == null ? null : source.bitmap;
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float fit = minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(vw / bw, vh / bh) : Math.min(vw / bw, vh / bh);
        float scale = state != null && state.scale > 0 ? Math.max(state.scale, fit) : fit;
        float cx = bw / 2, cy = bh / 2;
        if (state != null && state.scale > 0 && state.center != null) {
            cx = state.center.x;
            cy = state.center.y;
        }
        matrix.reset();
        matrix.postTranslate(-cx, -cy);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getPaddingLeft() + vw / 2, getPaddingTop() + vh / 2);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
