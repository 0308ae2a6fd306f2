/*
 * Text view that applies a text colour, a background and an optional aspect ratio from its XML
 * attributes through a ViewAttrsHelper. It then measures with the specs the helper builds from the
 * incoming ones, the padding sums and the layout params.
 */
package oms.mmc.fortunetelling.independent.base.view.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class HTextView extends AppCompatTextView {
    private ViewAttrsHelper mViewAttrsHelper;

    public HTextView(Context context) {
        super(context);
        init(context, null);
    }

    public HTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mViewAttrsHelper = new ViewAttrsHelper();
        // The parsed colour list replaces the text colour super set, but only when the attribute
        // array has at least one entry and the parser returns non-null.
        mViewAttrsHelper.apply(this, context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mViewAttrsHelper.measure(widthMeasureSpec, heightMeasureSpec, getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom(), getLayoutParams());
        AspectRatioHelper.MeasuredSize measuredSize = mViewAttrsHelper.measuredSize;
        super.onMeasure(measuredSize.width, measuredSize.height);
    }
}
