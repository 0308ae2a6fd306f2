/*
 * Radio button that reads its text colour, background and optional aspect ratio from XML
 * attributes via a ViewAttrsHelper. On every measure pass it lets that helper adjust the measure
 * specs.
 */
package oms.mmc.fortunetelling.independent.base.view.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

public class HRadioButton extends AppCompatRadioButton {
    private ViewAttrsHelper mViewAttrsHelper;

    public HRadioButton(Context context) {
        super(context);
        init(context, null);
    }

    public HRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mViewAttrsHelper = new ViewAttrsHelper();
        // The helper checks RadioButton before Button, so this view gets the HRadioButton
        // styleable and not the HButton one, even though it is also a Button. It also gets a text
        // colour because it is a TextView.
        mViewAttrsHelper.apply(this, context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mViewAttrsHelper.measure(widthMeasureSpec, heightMeasureSpec, getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom(), getLayoutParams());
        AspectRatioHelper.MeasuredSize measuredSize = mViewAttrsHelper.measuredSize;
        super.onMeasure(measuredSize.width, measuredSize.height);
    }
}
