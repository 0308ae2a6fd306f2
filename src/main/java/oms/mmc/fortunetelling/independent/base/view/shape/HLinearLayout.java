/*
 * LinearLayout whose background and optional aspect ratio come from XML attributes read by a
 * ViewAttrsHelper. Every measure pass is routed through the helper, so the children are laid out
 * within specs it may have changed.
 */
package oms.mmc.fortunetelling.independent.base.view.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class HLinearLayout extends LinearLayout {
    private ViewAttrsHelper mViewAttrsHelper;

    public HLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // If the helper rewrote the specs, the children are measured against the new width and
        // height limits rather than the parent's original ones.
        super.onMeasure(measuredSize.width, measuredSize.height);
    }
}
