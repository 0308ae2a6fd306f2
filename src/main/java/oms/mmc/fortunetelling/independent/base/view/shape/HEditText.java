package oms.mmc.fortunetelling.independent.base.view.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class HEditText extends AppCompatEditText {
    private ViewAttrsHelper mViewAttrsHelper;

    public HEditText(Context context) {
        super(context);
        init(context, null);
    }

    public HEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
        super.onMeasure(measuredSize.width, measuredSize.height);
    }

    /**
     * A view that is focusable in touch mode uses its first tap to take focus instead of clicking.
     * So the click listener is called directly on touch down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final boolean performClick = isFocusable() && isFocusableInTouchMode() && isEnabled();
        if (action == MotionEvent.ACTION_DOWN && performClick) {
            callOnClick();
        }
        // The event still reaches super so that focus, cursor and selection work as usual.
        return super.onTouchEvent(event);
    }
}
