/*
 * Stand-in for the maker's fast framework (oms.mmc.android.fast.framwork, not served): hands a
 * list's view delegate the presenter that loads its pages.
 */
package oms.mmc.android.fast.framwork.base;

public interface ViewDelegateManager<P> {
    P getPresenter();
}
