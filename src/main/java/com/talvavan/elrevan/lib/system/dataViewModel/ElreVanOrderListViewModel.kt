package com.talvavan.elrevan.lib.system.dataViewModel

import com.talvavan.elrevan.lib.system.repository.network.ElrevanApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import refresh.RefreshLayout

/**
 * The ziwei paid orders: each load asks the order server for the page and hands its orders to the
 * list; a failed request leaves the list empty.
 */
class ElreVanOrderListViewModel : BaseFastViewModel() {
    private var request: Disposable? = null

    override fun onLoadData(recyclerView: RefreshLayout, page: Int) {
        request?.dispose()
        request = ElrevanApiClient.getInstance().fetchPayOrders(this, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleData(it) }, { handleData(null) })
    }

    override fun onCleared() {
        super.onCleared()
        request?.dispose()
    }
}
