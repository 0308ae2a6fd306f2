/*
 * Shows an explanation screen: the layout binds to a view model and a fresh adapter, and every
 * record the shared record LiveData emits is passed to the view model to load.
 */
package com.velviria.almanac.fate.fragment

import androidx.fragment.app.viewModels
import com.velviria.almanac.fate.databinding.YunshiFragmentMgxjBinding
import com.velviria.almanac.fate.viewModel.MingGongExplainVm
import com.velviria.almanac.fragment.BaseBindingFragment
import app.vip.RecordManager
import oms.mmc.fast.multitype.RAdapter

class MingGongExplainFragment:BaseBindingFragment<YunshiFragmentMgxjBinding>() {
    /**
     * Scoped to this fragment, so it survives configuration changes.
     */
    private val viewModel by viewModels<MingGongExplainVm>()
    override fun initViews() {
        // Reload the explanation whenever the shared record changes
        RecordManager.getRecordLiveData().observe(this){
            viewModel.loadData(it)
        }
    }

    override fun initBinding(binding: YunshiFragmentMgxjBinding) {
        binding.vm = viewModel
        binding.reportAdapter = RAdapter()
    }
}
