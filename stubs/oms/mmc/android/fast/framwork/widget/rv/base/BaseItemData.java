/*
 * Stand-in for the maker's fast framework (oms.mmc.android.fast.framwork, not served): a list
 * row's data, tagged with its row type.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

public class BaseItemData {
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
