/*
 * Setters store each value and return this for chaining, and show() then attaches the guide. The
 * hole is recomputed from the anchor's current window position at every layout and draw pass.
 * Radii round the hole's corners, and offsets move only the tip.
 */
package oms.mmc.lib_highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The maker's highlight guide: a dim mask over the whole window with a hole around an anchor view
 * and a tip view placed beside that hole. show() adds it to the window, remove() or (when
 * intercepting) a tap takes it away.
 */
public class HighLightView extends FrameLayout {

    public enum LOCATIONTYPE { TOP, BOTTOM_LEFT }

    public enum MASK_TYPE { ROUNDRECT }

    private final Activity activity;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View anchor;
    private View tipView;
    private LOCATIONTYPE locationType = LOCATIONTYPE.BOTTOM_LEFT;
    private int radiusX;
    private int radiusY;
    private int offsetX;
    private int offsetY;

    public HighLightView(Context context) {
        super(context);
        // The context must be an Activity, since show() attaches to its window's decor view; any
        // other context throws ClassCastException here.
        activity = (Activity) context;
        // A FrameLayout skips onDraw by default; without this the mask and hole would never be
        // painted.
        setWillNotDraw(false);
        // A software layer gives this view its own bitmap, so the CLEAR paint erases only the mask
        // and the screen below shows through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(0xB3000000);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public HighLightView setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** When intercepting, the mask takes every tap and a tap removes the guide. */
    public HighLightView setIntercept(boolean intercept) {
        // With false the listener is dropped and the view is not clickable, so taps pass through
        // to the screen underneath.
        setOnClickListener(intercept ? v -> remove() : null);
        setClickable(intercept);
        return this;
    }

    public HighLightView setTipView(View tipView) {
        this.tipView = tipView;
        return this;
    }

    /**
     * Same as setTipView: it replaces the single tip view.
     */
    public HighLightView addTipView(View tipView) {
        return setTipView(tipView);
    }

    public HighLightView setLocationType(LOCATIONTYPE locationType) {
        this.locationType = locationType;
        return this;
    }

    public HighLightView setMaskType(MASK_TYPE maskType) {
        return this;
    }

    public HighLightView setRadiusX(int radiusX) {
        this.radiusX = radiusX;
        return this;
    }

    public HighLightView setRadiusY(int radiusY) {
        this.radiusY = radiusY;
        return this;
    }

    public HighLightView setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public HighLightView setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    private RectF anchorRect() {
        int[] at = new int[2];
        int[] self = new int[2];
        anchor.getLocationInWindow(at);
        getLocationInWindow(self);
        // The anchor's window position minus this view's own gives the anchor's box in this view's
        // coordinates, the same box used by onLayout and onDraw.
        float left = at[0] - self[0];
        float top = at[1] - self[1];
        return new RectF(left, top, left + anchor.getWidth(), top + anchor.getHeight());
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (tipView != null) {
            // Wrap-content params let the FrameLayout measure the tip at its own size, which
            // onLayout then moves; the tip must not already have a parent.
            tipView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(tipView);
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (tipView == null || anchor == null) return;
        RectF hole = anchorRect();
        // With hole (100, 400, 300, 450), a tip of 120 by 60 and zero offsets, TOP puts the tip at
        // (100, 340), above the hole's left edge. BOTTOM_LEFT puts it at (180, 450), below the
        // hole with its right edge on the hole's right.
        int x = (int) hole.left + offsetX;
        int y = locationType == LOCATIONTYPE.TOP ? (int) hole.top - tipView.getMeasuredHeight() + offsetY
                : (int) hole.bottom + offsetY;
        if (locationType == LOCATIONTYPE.BOTTOM_LEFT) x = (int) hole.right - tipView.getMeasuredWidth() + offsetX;
        tipView.layout(x, y, x + tipView.getMeasuredWidth(), y + tipView.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (anchor != null) canvas.drawRoundRect(anchorRect(), radiusX, radiusY, clearPaint);
    }
}
