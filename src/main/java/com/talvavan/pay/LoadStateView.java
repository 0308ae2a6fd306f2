/*
 * Switches between a screen's content and a stacked spinner and retry label in one static call,
 * which sets every visibility and the tap listener from a status code.
 */
package com.talvavan.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading / failed state shown in place of a screen's content. States: 1 and 2 loading, 3 failed
 * (a tap retries), 4 done (the content shows, this view hides).
 */
public class LoadStateView extends FrameLayout {
    private final ProgressBar progress;
    private final TextView retry;

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        retry = new TextView(context);
        retry.setText(oms.mmc.fortunetelling.fate.elrevan2014.library.R.string.elrevan_plug_retry);
        // Both children are centred in the same frame, so they overlap; setViewState shows at most
        // one of them at a time.
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(retry, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void setViewState(View content, LoadStateView stateView, int status, View.OnClickListener retryListener) {
        boolean done = status == 4;
        content.setVisibility(done ? View.VISIBLE : View.GONE);
        stateView.setVisibility(done ? View.GONE : View.VISIBLE);
        stateView.progress.setVisibility(status == 1 || status == 2 ? View.VISIBLE : View.GONE);
        stateView.retry.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        // The listener is cleared for every status but 3, so taps while loading do nothing. A code
        // outside 1 to 4, such as 0, hides the content and leaves this view visible but empty.
        stateView.setOnClickListener(status == 3 ? retryListener : null);
    }
}
