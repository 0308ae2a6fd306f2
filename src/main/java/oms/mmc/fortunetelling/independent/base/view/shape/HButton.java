/*
 * Button that takes its background, text colour and aspect ratio from XML attributes through a
 * ViewAttrsHelper. That helper may rewrite the measure specs before the button measures itself.
 */
package oms.mmc.fortunetelling.independent.base.view.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class HButton extends AppCompatButton {
    private ViewAttrsHelper mViewAttrsHelper;

    public HButton(Context context) {
        super(context);
        init(context, null);
    }

    public HButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Each view gets its own helper, because the helper keeps that view's aspect ratio and its
        // last measured specs.
        mViewAttrsHelper = new ViewAttrsHelper();
        mViewAttrsHelper.apply(this, context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mViewAttrsHelper.measure(widthMeasureSpec, heightMeasureSpec, getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom(), getLayoutParams());
        AspectRatioHelper.MeasuredSize measuredSize = mViewAttrsHelper.measuredSize;
        // measuredSize holds measure specs, not pixels. With no positive aspect ratio they are the
        // incoming specs unchanged.
        super.onMeasure(measuredSize.width, measuredSize.height);
    }
}
