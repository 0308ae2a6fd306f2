/*
 * Receives a long press on a row's child view; returns whether it was handled.
 */
package com.velviria.almanac.base.baserainadapter;

import android.view.View;

public interface OnChildLongClickListener {
    boolean onChildLongClick(View view, int position);
}
