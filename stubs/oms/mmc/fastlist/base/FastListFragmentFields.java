/*
 * Part of the stand-in for the maker's list fragment (oms.mmc.fastlist.base.BaseFastListFragment, not
 * served by any registry): the page's bound view model, kept private behind a getter and setter, so a
 * page may read it as `viewModel` or declare its own property of that name (a Java field would shadow
 * the page's own property).
 */
package oms.mmc.fastlist.base;

import androidx.fragment.app.Fragment;

import oms.mmc.fastlist.viewmodel.BaseFastViewModel;

public abstract class FastListFragmentFields extends Fragment {

    private BaseFastViewModel boundViewModel;

    protected BaseFastViewModel getViewModel() {
        return boundViewModel;
    }

    protected void setViewModel(BaseFastViewModel viewModel) {
        boundViewModel = viewModel;
    }
}
