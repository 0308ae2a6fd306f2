/*
 * The lingqian hall for long-time users: every god of the "lao" groups in one grid; a tap opens
 * that god's lot-drawing screen.
 */
package com.velviria.almanac.feature.lingqian.fragment

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.LingqianFmMainOldBinding
import com.velviria.almanac.feature.lingqian.adapter.LingQianMainOldAdapter
import com.velviria.almanac.feature.lingqian.ui.LingQianGodDetailsActivity
import com.velviria.almanac.feature.lingqian.vm.LingQianMainViewModel
import com.velviria.almanac.fragment.BaseBindingFragment

class LingQianMainOldFm : BaseBindingFragment<LingqianFmMainOldBinding>() {

    private val mainVm by viewModels<LingQianMainViewModel>()
    private val adapter = LingQianMainOldAdapter()

    override fun initViews() {
        viewBinding.rvGods.layoutManager = GridLayoutManager(requireContext(), 3)
        viewBinding.rvGods.adapter = adapter
        // The drawing screen is started with the god's product_id, the lot type, which may be
        // null.
        adapter.setItemClick { data, _ ->
            LingQianGodDetailsActivity.start(requireContext(), data.product_id)
        }
        // Observed on the view lifecycle, so a rebuilt view gets the latest list without adding a
        // second observer.
        mainVm.lingQianOldData.observe(viewLifecycleOwner) { list ->
            viewBinding.vLoadView.showContent()
            // Null entries are dropped; a null list is passed on as null.
            adapter.resetNotify(list?.filterNotNull())
        }
        viewBinding.vLoadView.setOnRetryClickListener { load() }
        load()
    }

    /**
     * Used for the first load and for every retry. The load view stays on loading until the
     * observer receives a list.
     */
    private fun load() {
        viewBinding.vLoadView.showLoading(getString(R.string.base_status_loading))
        mainVm.loadData()
    }
}
