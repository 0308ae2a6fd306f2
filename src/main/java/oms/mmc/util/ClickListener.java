package oms.mmc.util;

import android.view.View;

/** A ViewClickListener whose subclasses handle the click in onClickView (the lamp hall's dialogs). */
public abstract class ClickListener extends ViewClickListener {
    @Override
    protected void onViewClick(View v) {
        onClickView(v);
    }

    public abstract void onClickView(View v);
}
