package oms.mmc.util;

import android.view.View;

/** A click listener that takes one click and ignores those coming within 500 ms after it. */
public abstract class ViewClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500L;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClick < INTERVAL) return;
        lastClick = now;
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
