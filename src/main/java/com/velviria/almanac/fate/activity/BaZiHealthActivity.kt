/*
 * Screen that shows a health result list for the current record. The view model loads the data on
 * init, on pull-to-refresh and whenever RecordManager.currentRecord emits. One RAdapter renders
 * three item types, and HealthData items go to one of two binders depending on their position.
 */
package com.velviria.almanac.fate.activity

import androidx.activity.viewModels

import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.fate.bean.FateHealthLockBean
import com.velviria.almanac.fate.bean.HealthData
import com.velviria.almanac.fate.databinding.FateActivityHealthBinding
import com.velviria.almanac.fate.holder.UserInfoHolder
import com.velviria.almanac.fate.holder.health.HealthAnalysisHolder
import com.velviria.almanac.fate.viewModel.FateHealthViewModel

import fate.holder.FateHealthLockHolder as FateHealthLockBinder
import fate.holder.HealthSummaryHolder as HealthDataBinder

import app.vip.RecordManager

import oms.mmc.fast.multitype.RAdapter

/**
 * 八字命盘健康结果页
 */

class BaZiHealthActivity:BaseActivity<FateActivityHealthBinding>(){

    private val mViewModel: FateHealthViewModel by viewModels()
    private val mAdapter = RAdapter()

    override fun initData(viewBinding: FateActivityHealthBinding) {
        mViewModel.requestData()
    }

    override fun initListener(viewBinding: FateActivityHealthBinding) {
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // The callback passed here ends the refresh animation.
            mViewModel.requestData {
                viewBinding.vSmartRefresh.finishRefresh()
            }
        }
    }

    override fun initView(viewBinding: FateActivityHealthBinding) {
        viewBinding.vm = mViewModel
        // 档案变化时刷新数据
        RecordManager.currentRecord.observe(this) {
            mViewModel.requestData()
        }
        // Only pull-to-refresh is used, because paging is switched off.
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        mAdapter.register(HealthData::class.java)
            .to(HealthDataBinder(), HealthAnalysisHolder())
            .withKotlinClassLinker { position, _ ->
                when (position) {
                    0 -> {
                        HealthDataBinder::class
                    }
                    1 -> {
                        HealthDataBinder::class
                    }
                    2 -> {
                        HealthAnalysisHolder::class
                    }
                    else -> {
                        HealthDataBinder::class
                    }
                }
            }
        mAdapter.register(RecordModel::class.java, UserInfoHolder())
        mAdapter.register(FateHealthLockBean::class.java, FateHealthLockBinder())
        // The adapter is attached only after all types are registered.
        viewBinding.vRvContent.adapter = mAdapter
    }
}
