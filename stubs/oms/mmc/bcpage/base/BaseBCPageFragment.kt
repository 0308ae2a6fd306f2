/*
 * Stand-in for the maker's block-page fragment (oms.mmc.bcpage.base.BaseBCPageFragment, not served by
 * any registry): a list fragment whose view model is the block-page one of bindBCPageViewModel,
 * set up with the page's BCPageConfig; its block binders are registered before the first load.
 */
package oms.mmc.bcpage.base

import android.os.Bundle
import android.view.View
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fastlist.base.BaseFastListFragment
import oms.mmc.fastlist.viewmodel.BaseFastViewModel

abstract class BaseBCPageFragment : BaseFastListFragment() {

    abstract fun bindBCPageViewModel(): BaseBCPageViewModel

    abstract fun setupBCPageConfig(): BCPageConfig

    override fun bindViewModel(): BaseFastViewModel = bindBCPageViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (viewModel as? BaseBCPageViewModel)?.registerBinders(requireActivity())
        super.onViewCreated(view, savedInstanceState)
    }
}
