/*
 * Declares callback-based loading of almanac item lists: top items take no year, the other three
 * lists are selected by a year, and each list is delivered through ListCallback.
 */
package app.almanac.data;

import java.util.List;

import model.EventItem;
import model.GroupItem;
import model.RecordItem;
import model.TopItem;

public interface AlmanacDataLoader {
    void loadTopItems(ListCallback<TopItem> callback);

    void loadGroupItems(int perpetualYear, ListCallback<GroupItem> callback);

    void loadEventItems(int perpetualYear, ListCallback<EventItem> callback);

    void loadRecordItems(int perpetualYear, ListCallback<RecordItem> callback);

    interface ListCallback<T> {
        void onResult(List<T> result);
    }
}
