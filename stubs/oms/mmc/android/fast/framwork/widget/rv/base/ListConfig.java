/*
 * Stand-in for the maker's fast framework (oms.mmc.android.fast.framwork, not served): a list
 * screen's settings, which its view delegate sets the list up from.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

public interface ListConfig {
}
