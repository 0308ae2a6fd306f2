/*
 * Shows a paged list of pay orders. The fragment inflates its own layout and passes it to the base
 * list setup, and ElreVanOrderListViewModel is supplied to the base class through bindViewModel.
 * moreConfig turns on load-more and a footer, and each ZwPayOrderModel row is drawn by
 * PayOrderViewBinder.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.talvavan.elrevan.lib.system.dataViewModel.ElreVanOrderListViewModel
import com.talvavan.elrevan.lib.system.holder.PayOrderViewBinder
import com.talvavan.elrevan.lib.system.v3pay.bean.ZwPayOrderModel
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.base.BaseFastListFragment
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import app.fastlist.FastListConfig

/**
 * 紫微支付订单列表页面
 */
class ElreVanOrderListFragment : BaseFastListFragment() {
    /**
     * Scoped to this fragment and created lazily on first access, so the base class gets the same
     * instance on every bindViewModel call.
     */
    private val viewModel: ElreVanOrderListViewModel by viewModels()
    override fun bindViewModel(): BaseFastViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val inflate = inflater.inflate(R.layout.fragment_elrevan_order_list, container, false)
        // The base list is set up against this inflated layout before the view is returned, so its
        // list views exist when onViewCreated runs.
        onInitView(inflate)
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun moreConfig(config: FastListConfig) {
        super.moreConfig(config)
        // Load-more lets the view model fetch further pages as the user scrolls, and the footer
        // shows the paging state.
        config.enableLoadMore = true
        config.footerEnabled = true
    }

    override fun onItemRegister(adapter: RAdapter) {
        // Items of any other class have no binder registered here.
        adapter.register(ZwPayOrderModel::class.java, PayOrderViewBinder(_mActivity))
    }
}
