/*
 * RelativeLayout whose background and optional aspect ratio are read from XML attributes by a
 * ViewAttrsHelper created in each of its two constructors. The measure specs pass through that
 * helper before RelativeLayout measures.
 */
package oms.mmc.fortunetelling.independent.base.view.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HRelativeLayout extends RelativeLayout {
    private ViewAttrsHelper mViewAttrsHelper;

    public HRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mViewAttrsHelper = new ViewAttrsHelper();
        mViewAttrsHelper.apply(this, context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mViewAttrsHelper.measure(widthMeasureSpec, heightMeasureSpec, getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom(), getLayoutParams());
        AspectRatioHelper.MeasuredSize measuredSize = mViewAttrsHelper.measuredSize;
        // With an aspect ratio of zero or less, which is also the value when the attribute is
        // absent, these are the original specs.
        super.onMeasure(measuredSize.width, measuredSize.height);
    }
}
