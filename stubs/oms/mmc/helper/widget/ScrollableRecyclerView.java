/*
 * Stand-in for the maker's helper widgets (oms.mmc.helper.widget, not served): the RecyclerView
 * the fast framework's list screens scroll.
 */
package oms.mmc.helper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableRecyclerView extends RecyclerView {
    public ScrollableRecyclerView(Context context) {
        super(context);
    }

    public ScrollableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
