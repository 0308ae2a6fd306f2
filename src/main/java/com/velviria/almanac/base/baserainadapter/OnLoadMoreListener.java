/*
 * Called when the list should load its next page of items.
 */
package com.velviria.almanac.base.baserainadapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
