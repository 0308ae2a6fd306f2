/*
 * Receives whether one load-more attempt succeeded, as a single flag.
 */
package com.velviria.almanac.base.baserainadapter;

public interface OnLoadMoreResultListener {
    void onLoadMoreResult(boolean success);
}
