/*
 * Loads the ShiShen explanation for the current record into a data-bound view model, reloading
 * whenever the selected record changes.
 */
package com.velviria.almanac.fate.fragment

import androidx.fragment.app.viewModels
import app.vip.RecordManager
import com.velviria.almanac.fate.databinding.YunshiFragmentSsxjBinding
import com.velviria.almanac.fate.viewModel.ShiShenExplainVm
import com.velviria.almanac.fragment.BaseBindingFragment
import oms.mmc.fast.multitype.RAdapter

class ShiShenExplainFragment : BaseBindingFragment<YunshiFragmentSsxjBinding>() {

  private val viewModel by viewModels<ShiShenExplainVm>()

  override fun initViews() {
    // With the fragment as owner, loadData reruns for each record change while the fragment is
    // started.
    RecordManager.currentRecord.observe(this) {
      viewModel.loadData(it)
    }
  }

  override fun initBinding(binding: YunshiFragmentSsxjBinding) {
    binding.vm = viewModel
    binding.reportAdapter = RAdapter()
  }
}
