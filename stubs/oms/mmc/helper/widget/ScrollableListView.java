/*
 * Stand-in for the maker's helper widgets (oms.mmc.helper.widget, not served): the ListView the
 * fast framework's list screens scroll.
 */
package oms.mmc.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollableListView extends ListView {
    public ScrollableListView(Context context) {
        super(context);
    }

    public ScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
