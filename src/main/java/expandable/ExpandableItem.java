/*
 * A group that holds child items and their count, and tracks whether it is expanded.
 */
package expandable;

import java.util.List;

public interface ExpandableItem<T> {

    List<T> getItems();

    int getCount();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
