/*
 * Stand-in for the maker's fast framework list item (oms.mmc.android.fast.framwork.widget.rv.base,
 * not served by any registry): a row's view type and the data objects the row shows.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

import java.util.ArrayList;
import java.util.Arrays;

public class ItemDataWrapper {
    private final int itemType;
    private final ArrayList<Object> datas;

    public ItemDataWrapper(int itemType, Object... datas) {
        this.itemType = itemType;
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    public int getItemType() {
        return itemType;
    }

    public ArrayList<Object> getDatas() {
        return datas;
    }
}
