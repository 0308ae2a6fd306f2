/*
 * ConstraintLayout whose background and optional aspect ratio are read from its XML attributes by
 * a ViewAttrsHelper built in each constructor. On every measure pass the helper gets the incoming
 * specs, the padding sums and the layout params, and the layout measures with the specs it leaves.
 */
package oms.mmc.fortunetelling.independent.base.view.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class HConstraintLayout extends ConstraintLayout {
    private ViewAttrsHelper mViewAttrsHelper;

    public HConstraintLayout(Context context) {
        super(context);
        init(context, null);
    }

    public HConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mViewAttrsHelper = new ViewAttrsHelper();
        mViewAttrsHelper.apply(this, context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is passed as horizontal and vertical sums, and these sums are what the helper
        // forwards to the aspect-ratio adjustment.
        mViewAttrsHelper.measure(widthMeasureSpec, heightMeasureSpec, getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom(), getLayoutParams());
        AspectRatioHelper.MeasuredSize measuredSize = mViewAttrsHelper.measuredSize;
        super.onMeasure(measuredSize.width, measuredSize.height);
    }
}
