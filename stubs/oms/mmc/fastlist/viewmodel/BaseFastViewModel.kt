/*
 * Stand-in for the maker's list view model (oms.mmc.fastlist.viewmodel.BaseFastViewModel, not served
 * by any registry): onLoadData fetches a page and hands its items to handleData, which fills the
 * list's adapter and ends the refresh (an empty list shows the list's empty status view).
 */
package oms.mmc.fastlist.viewmodel

import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fastlist.view.FastRecyclerView
import refresh.RefreshLayout

abstract class BaseFastViewModel : BaseViewModel() {

    internal var listView: FastRecyclerView? = null
    internal var adapter: RAdapter? = null

    abstract fun onLoadData(recyclerView: RefreshLayout, page: Int)

    /** Loads page 1 again; does nothing before the list view exists. */
    fun loadData() {
        listView?.let {
            it.setRefreshing(true)
            onLoadData(it, 1)
        }
    }

    /** Ends a load that failed: the list keeps what it showed. */
    val handleErrorCallback: () -> Unit = { listView?.setRefreshing(false) }

    fun handleData(list: List<*>?, total: Int = list?.size ?: 0) {
        adapter?.setItems(list.orEmpty().take(total))
        listView?.setRefreshing(false)
        listView?.showEmpty(adapter?.itemCount == 0)
    }
}
