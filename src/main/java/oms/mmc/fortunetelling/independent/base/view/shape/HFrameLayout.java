/*
 * FrameLayout that gets its background and optional aspect ratio from XML attributes through a
 * ViewAttrsHelper. It is built only with an attribute set, and each measure pass lets the helper
 * replace the incoming specs before the normal frame measuring runs.
 */
package oms.mmc.fortunetelling.independent.base.view.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class HFrameLayout extends FrameLayout {
    private ViewAttrsHelper mViewAttrsHelper;

    public HFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mViewAttrsHelper = new ViewAttrsHelper();
        // apply picks the HFrameLayout styleable for this view because FrameLayout is the first
        // type it checks.
        mViewAttrsHelper.apply(this, context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mViewAttrsHelper.measure(widthMeasureSpec, heightMeasureSpec, getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom(), getLayoutParams());
        AspectRatioHelper.MeasuredSize measuredSize = mViewAttrsHelper.measuredSize;
        super.onMeasure(measuredSize.width, measuredSize.height);
    }
}
