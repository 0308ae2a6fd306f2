/*
 * Shows a grid of explanations for the current record, picking its ShenSha or ShiShen list by the
 * type given to newInstance. initViews requests the data, and the observer refills the adapter on
 * each emission; tapping an item opens an ExplainDialog for it.
 */
package com.velviria.almanac.fate.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.vip.RecordManager
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.fate.adapter.ShenShaExplainAdapter
import com.velviria.almanac.fate.databinding.FateFragmentShenshaExplainBinding
import com.velviria.almanac.fate.dialog.ExplainDialog
import com.velviria.almanac.fate.viewModel.MingPanViewModel
import com.velviria.almanac.fragment.BaseBindingFragment

class ShenShaExplainFragment : BaseBindingFragment<FateFragmentShenshaExplainBinding>() {

  companion object {
    /**
     * Arguments keep the type across fragment recreation; initViews reads it under the same key,
     * falling back to 0.
     */
    fun newInstance(type: Int) = ShenShaExplainFragment().also {
      it.arguments = Bundle().apply { putInt("TYPE", type) }
    }
  }

  private val viewModel by viewModels<MingPanViewModel>()
  private val adapter = ShenShaExplainAdapter {
    ExplainDialog.newInstance(it).showNow(childFragmentManager)
  }

  override fun initViews() {
    val type = arguments?.getInt("TYPE", 0) ?: 0
    // Throws if no record is selected yet.
    viewModel.getShenShaExplain(RecordManager.currentRecord.value!!)
    viewBinding.rvList.adapter = adapter
    viewBinding.rvList.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))

    // Type 1 lists the ShenSha explanations, any other type the ShiShen ones
    viewModel.shenShaExplain.observe(viewLifecycleOwner) {
      if (type == 1) adapter.resetNotify(it.explain?.shenSha)
      else adapter.resetNotify(it.explain?.shiShen)
    }
  }
}
