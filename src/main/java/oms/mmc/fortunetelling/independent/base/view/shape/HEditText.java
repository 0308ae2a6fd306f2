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
     * So the click listener is called when that tap has taken the focus; a tap on the focused view
     * clicks through super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final boolean performClick = isFocusable() && isFocusableInTouchMode() && isEnabled() && !isFocused();
        // The event reaches super first so that focus, cursor and selection work as usual.
        final boolean handled = super.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP && performClick && isFocused()) {
            callOnClick();
        }
        return handled;
    }
}
