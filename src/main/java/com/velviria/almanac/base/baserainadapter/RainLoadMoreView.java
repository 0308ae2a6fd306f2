package com.velviria.almanac.base.baserainadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/** The load-more row at the end of a BaseXRvBindingAdapter list: says whether more is loading, done or failed. */
public class RainLoadMoreView extends FrameLayout {
    private final TextView text;

    public RainLoadMoreView(Context context) {
        this(context, null);
    }

    public RainLoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void showLoading() {
        text.setText(com.velviria.almanac.base.R.string.ui_load_more_loading);
    }

    public void showLoadFinish() {
        text.setText("");
    }

    public void showLoadError() {
        text.setText(com.velviria.almanac.base.R.string.ui_load_more_error);
    }

    /** A tap on the row (after an error, to retry); null for none. */
    public void setAdapterLoadMoreClickListener(@Nullable OnClickListener listener) {
        setOnClickListener(listener);
        setClickable(listener != null);
    }
}
