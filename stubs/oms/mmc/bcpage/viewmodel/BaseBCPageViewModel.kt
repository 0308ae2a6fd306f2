/*
 * Stand-in for the maker's block-page view model (oms.mmc.bcpage.viewmodel.BaseBCPageViewModel, not
 * served by any registry): a list view model that keeps the page's BCPageConfig. The block server is
 * not reachable here, so a page that loads nothing of its own shows no blocks.
 */
package oms.mmc.bcpage.viewmodel

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import refresh.RefreshLayout

open class BaseBCPageViewModel : BaseFastViewModel() {

    private var config: BCPageConfig? = null

    fun setConfig(config: BCPageConfig) {
        this.config = config
    }

    override fun onLoadData(recyclerView: RefreshLayout, page: Int) {
        handleData(emptyList<Any>())
    }
}
