/*
 * Stand-in for the maker's fast framework (oms.mmc.android.fast.framwork, not served): the screen
 * that holds a list view of rows of type T.
 */
package oms.mmc.android.fast.framwork.base;

public interface ListHost<T, V> {
    V getListView();
}
