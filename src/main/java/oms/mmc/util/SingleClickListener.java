package oms.mmc.util;

import android.view.View;

/** A click listener for confirm buttons; subclasses handle the click in onSingleClick. */
public abstract class SingleClickListener extends ViewClickListener {
    @Override
    protected void onViewClick(View v) {
        onSingleClick(v);
    }

    protected abstract void onSingleClick(View v);
}
