/*
 * Callback that receives the clicked view and the item's position.
 */
package com.velviria.almanac.base.baserainadapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
