/*
 * Receives a long press on a whole row; returns whether it was handled.
 */
package com.velviria.almanac.base.baserainadapter;

import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(View view, int position);
}
