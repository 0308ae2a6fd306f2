/*
 * Shows a pull-to-refresh list of business-reading sections, with data fetched through
 * FateBusinessViewModel. initView binds the view model to the layout, registers a local broadcast
 * receiver, sets up the refresh handler and registers the item holders on the adapter. initData
 * makes the first requestBusiness call. The receiver is kept in mBro so that onDestroy can
 * unregister it.
 */
package com.velviria.almanac.fate.activity

import android.content.BroadcastReceiver
import androidx.activity.viewModels

import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.ext.registerLocalBroadcast
import com.velviria.almanac.ext.unregisterLocalBroadcast
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.FateBusinessLockBean
import com.velviria.almanac.fate.databinding.FateActivityBusinessBinding
import com.velviria.almanac.fate.holder.UserInfoHolder
import com.velviria.almanac.fate.holder.business.BusinessAfterHolder
import com.velviria.almanac.fate.holder.business.BusinessAnalysisHolder
import com.velviria.almanac.fate.holder.business.BusinessCongenitalPowerHolder
import com.velviria.almanac.fate.holder.business.BusinessGoodPeopleHolder
import com.velviria.almanac.fate.viewModel.FateBusinessViewModel

import fate.business.holder.BusinessCreateHolder
import fate.business.holder.BusinessIndustryHolder
import fate.business.holder.BusinessJieduHolder
import fate.business.holder.BusinessLockHolder
import fate.business.holder.BusinessPatternHolder

import oms.mmc.fast.multitype.RAdapter

class BusinessActivity: BaseActivity<FateActivityBusinessBinding>() {

    private val mViewModel by viewModels<FateBusinessViewModel>()

    private val mAdapter = RAdapter()
    private var mBro: BroadcastReceiver? = null

    override fun initListener(viewBinding: FateActivityBusinessBinding) {
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalBroadcast(mBro)
    }

    override fun initData(viewBinding: FateActivityBusinessBinding) {
        mViewModel.requestBusiness()
    }

    override fun initView(viewBinding: FateActivityBusinessBinding) {
        viewBinding.vm = mViewModel

        // Each local broadcast with this action makes the view model fetch the data again, so the
        // list follows changes announced from other screens. The returned receiver is stored for
        // onDestroy.
        mBro = registerLocalBroadcast(arrayListOf("com.velviria.almanac.fate.success")) { _, _ ->
            mViewModel.requestBusiness()
        }

        // Only pull-down refresh is used; loading more on scroll is turned off.
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // finishRefresh is passed to requestBusiness as its callback, so the refresh indicator
            // stops only when that callback runs, not at once.
            mViewModel.requestBusiness {
                viewBinding.vSmartRefresh.finishRefresh()
            }
        }

        // All BusinessData items share one registration, and the linker picks a holder class from
        // its integer argument. Values 2 through 8 map to the listed holders, and any other value,
        // such as 0, 1 or 9, falls back to BusinessJieduHolder. For example, 5 gives
        // BusinessAfterHolder.
        mAdapter.register(BusinessData::class)
            .to(
                BusinessJieduHolder(), BusinessAnalysisHolder(), BusinessPatternHolder(),
                BusinessCongenitalPowerHolder(), BusinessAfterHolder(),
                BusinessIndustryHolder(), BusinessCreateHolder(), BusinessGoodPeopleHolder()
            )
            .withKotlinClassLinker { i, _ ->
                when(i) {
                    2 -> BusinessAnalysisHolder::class
                    3 -> BusinessPatternHolder::class
                    4 -> BusinessCongenitalPowerHolder::class
                    5 -> BusinessAfterHolder::class
                    6 -> BusinessIndustryHolder::class
                    7 -> BusinessCreateHolder::class
                    8 -> BusinessGoodPeopleHolder::class
                    else -> BusinessJieduHolder::class
                }
            }
        // Record and lock items each map to one holder directly, with no linker.
        mAdapter.register(RecordModel::class.java, UserInfoHolder())
        mAdapter.register(FateBusinessLockBean::class.java, BusinessLockHolder())
        viewBinding.vRvContent.adapter = mAdapter
        // Adds 10 dp of spacing between list items.
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10f))

    }
}
