/*
 * Shows a health analysis screen whose data comes from AnalyseHealthVm and drives the arc chart
 * from the element counts it returns. Loads are started by the current record, by retry on the
 * state view, and the view model is told when a VIP subscription turns on.
 */
package com.velviria.almanac.fate.fragment

import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.vip.RecordManager
import app.vip.VipManager
import com.velviria.almanac.fate.databinding.YunshiFragmentAnalyseHealthBinding
import com.velviria.almanac.fate.viewModel.AnalyseHealthVm
import com.velviria.almanac.fate.widget.RArcView
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.FragmentLauncher
import oms.mmc.fast.multitype.RAdapter

class AnalyseHealthFragment : BaseBindingFragment<YunshiFragmentAnalyseHealthBinding>() {

    private val viewModel: AnalyseHealthVm by viewModels()

    private val launcher: FragmentLauncher by lazy {
        FragmentLauncher(this)
    }

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                //onCreate 时提前创建 launcher
                launcher
            }
        })
    }

    override fun initBinding(binding: YunshiFragmentAnalyseHealthBinding) {
        viewModel.observeLoadingDialog(this, this)
        binding.vm = viewModel
        binding.adapter = RAdapter()
    }


    override fun initViews() {

        viewBinding.stateView.setOnRetryClickListener {
            viewModel.loadData()
        }
        viewModel.getHealthyData().observe(this) { healthyData ->
            val scoreList = mutableListOf<RArcView.ScoreItem>()
            // If colorBaZiPan or wuXingCount is null, an empty list is still passed to setData. A
            // null count becomes 0, and each count is scaled by 100, so 0.25 gives a 25.0 segment.
            healthyData.healthAnalysis?.colorBaZiPan?.let {
                scoreList.addAll(it.wuXingCount?.map { wuxing ->
                    RArcView.ScoreItem((wuxing.count ?: 0.0) * 100, wuxing.color)
                } ?: arrayListOf())
            }
            viewBinding.blockAnalyse.vRArcView.setData(scoreList)
        }
        VipManager.instance.subscribedLive.observe(this) {
            // Only true emissions notify the view model. False emissions are ignored.
            if (it) {
                viewModel.onPayVIPSuccess()
            }
        }
        // Every record emission reloads the data for that record.
        RecordManager.instance.currentRecord.observe(this) {
            viewModel.loadData(it)
        }
    }
}
