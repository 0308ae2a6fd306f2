/*
 * Shows the DaYun list from FateDaYunViewModel in a RecyclerView driven by RAdapter, and binds
 * that view model to the layout through its vm variable. Data is requested in three cases: from
 * initData, on pull-to-refresh, and whenever a local broadcast with the fixed success action
 * arrives. The receiver created in initData is kept in mBro so that onDestroy can release it.
 */
package com.velviria.almanac.fate.activity

import android.content.BroadcastReceiver
import android.content.Intent
import androidx.activity.viewModels
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.ext.registerLocalBroadcast
import com.velviria.almanac.ext.unregisterLocalBroadcast
import com.velviria.almanac.fate.bean.FateDaYunLockBean
import com.velviria.almanac.fate.bean.JinSuanDaYunData
import com.velviria.almanac.fate.databinding.FateActivityDaYunBinding
import com.velviria.almanac.fate.holder.UserInfoHolder
import com.velviria.almanac.fate.holder.daYun.DaYunJieduHolder
import com.velviria.almanac.fate.holder.daYun.DaYunLockHolder
import com.velviria.almanac.fate.viewModel.FateDaYunViewModel
import app.fate.ui.DaYunHeaderHolder as DaYunNormalHolder
import oms.mmc.fast.multitype.RAdapter

class DaYunActivity : BaseActivity<FateActivityDaYunBinding>() {

    private val mViewModel: FateDaYunViewModel by viewModels()

    private val mAdapter = RAdapter()

    /**
     * Holds the receiver returned by registerLocalBroadcast; it stays null until initData has run.
     */
    private var mBro: BroadcastReceiver? = null

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalBroadcast(mBro)
    }

    override fun initAdapter(viewBinding: FateActivityDaYunBinding) {
        // A JinSuanDaYunData item can be drawn by either of two holders. DaYunInitAdapterLambda
        // picks one from the item's index, so both holder instances must be listed here.
        mAdapter.register(JinSuanDaYunData::class)
            .to(DaYunNormalHolder(), DaYunJieduHolder())
            .withKotlinClassLinker(DaYunInitAdapterLambda)
        mAdapter.register(RecordModel::class.java, UserInfoHolder())
        mAdapter.register(FateDaYunLockBean::class.java, DaYunLockHolder())
    }

    override fun initData(viewBinding: FateActivityDaYunBinding) {
        mViewModel.requestDaYun()

        // 收到成功广播后重新请求大运数据
        val bros = mutableListOf<String>()
        bros.add("com.velviria.almanac.fate.success")
        // The returned receiver is stored so onDestroy can unregister it. Any broadcast with this
        // action repeats the same request that initData makes.
        mBro = registerLocalBroadcast(
            bros,
            { _: String, _: Intent ->
                mViewModel.requestDaYun()
            }
        )
    }

    override fun initListener(viewBinding: FateActivityDaYunBinding) {
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // finishRefresh sits inside the lambda passed to requestDaYun rather than after the
            // call. The question screens, by contrast, stop the indicator as soon as the request
            // starts.
            mViewModel.requestDaYun(
                {
                    viewBinding.vSmartRefresh.finishRefresh()
                }
            )
        }
    }

    override fun initView(viewBinding: FateActivityDaYunBinding) {
        viewBinding.vm = mViewModel
        viewBinding.vRvContent.adapter = mAdapter
        // Only pull-to-refresh is offered; there is no paging.
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10f))
    }

}
