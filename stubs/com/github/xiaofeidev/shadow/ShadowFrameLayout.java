// Stand-in for the xiaofeidev shadow layout (com.github.xiaofeidev, not served): a FrameLayout with a soft shadow.
package com.github.xiaofeidev.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws a white card with a soft shadow behind its children; the shadow sits in a padding band it adds around them.
 */
public class ShadowFrameLayout extends FrameLayout {
    private static final int SHADOW_COLOR = 0x33000000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float shadowRadius;
    private final RectF rect = new RectF();

    public ShadowFrameLayout(Context context) {
        this(context, null);
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowRadius = 4 * getResources().getDisplayMetrics().density;
        int pad = (int) shadowRadius;
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad, getPaddingRight() + pad, getPaddingBottom() + pad);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(shadowRadius, 0, shadowRadius / 4, SHADOW_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(rect, shadowRadius, shadowRadius, paint);
        super.onDraw(canvas);
    }
}
