/*
 * Receives a tap on a row's child view, with the row's position.
 */
package com.velviria.almanac.base.baserainadapter;

import android.view.View;

public interface OnChildClickListener {
    void onChildClick(View view, int position);
}
