// Stand-in for the MMC fast framework's pull layout (oms.mmc.android.fast.framwork, not served): the AndroidX SwipeRefreshLayout as a refresh.RefreshLayout.
package oms.mmc.android.fast.framwork.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import refresh.RefreshLayout;

public class SwipePullRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SwipePullRefreshLayout(Context context) {
        super(context);
    }

    public SwipePullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
