/*
 * Shows the wealth reading as a list of WealthData sections, RecordModel user-info rows and
 * FateWealthLockBean lock rows, filled by FateWealthViewModel, which is bound to the layout as vm.
 * readData runs at start, on pull-to-refresh with a callback that ends the refresh animation, and
 * when the fate success local broadcast arrives. The receiver for that broadcast is stored in a
 * field so onDestroy can unregister it. Refresh, broadcast and adapter setup all happen in
 * initView, and initListener is left empty.
 */
package com.velviria.almanac.fate.activity

import android.content.BroadcastReceiver
import androidx.activity.viewModels
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.ext.registerLocalBroadcast
import com.velviria.almanac.ext.unregisterLocalBroadcast
import com.velviria.almanac.fate.bean.FateWealthLockBean
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateActivityWealthBinding
import com.velviria.almanac.fate.holder.UserInfoHolder
import com.velviria.almanac.fate.holder.wealth.WealthInvestmentHolder
import com.velviria.almanac.fate.viewModel.FateWealthViewModel
import app.fate.wealth.WealthAnalysisHolder
import app.fate.wealth.WealthCongenitalHolder
import app.fate.wealth.WealthLockHolder
import app.fate.wealth.WealthPatternHolder
import app.fate.wealth.WealthProductHolder
import app.fate.wealth.WealthStageHolder
import app.fate.wealth.WealthSummaryHolder
import oms.mmc.fast.multitype.RAdapter

/**
 * 财运 界面
 **/
class BaZiWealthActivity : BaseActivity<FateActivityWealthBinding>() {

    // 获取界面的 ViewModle
    private val mViewModel by viewModels<FateWealthViewModel>()

    //滚动的适配器
    private val mAdapter = RAdapter()

    /**
     * Set by initView and passed to unregisterLocalBroadcast in onDestroy; it stays null until
     * initView runs.
     */
    private var mBro:BroadcastReceiver ?= null

    override fun initListener(viewBinding: FateActivityWealthBinding) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver saved in initView, so no later broadcast calls readData on this
        // activity.
        unregisterLocalBroadcast(mBro)
    }

    override fun initData(viewBinding: FateActivityWealthBinding) {
        mViewModel.readData()
    }

    override fun initView(viewBinding: FateActivityWealthBinding) {
        viewBinding.vm = mViewModel

        // Unlike the ming ge screen, only the fate success action triggers a reload here; a
        // default-user change does not.
        mBro = registerLocalBroadcast(listOf("com.velviria.almanac.fate.success")) { action, intent ->
            mViewModel.readData()
        }

        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // The callback lets readData end the refresh animation once it runs; the start and
            // broadcast calls pass none.
            mViewModel.readData {
                viewBinding.vSmartRefresh.finishRefresh()
            }
        }

        // WealthData sections map to seven holders by type: 2 through 7 pick the analysis,
        // pattern, congenital, stage, investment and product holders in that order, while 1 or any
        // other value, such as 0 or 8, falls back to WealthSummaryHolder.
        mAdapter
                .register(WealthData::class)
                .to(WealthSummaryHolder(),WealthAnalysisHolder(),
                        WealthPatternHolder(),WealthCongenitalHolder(),
                        WealthStageHolder(),WealthInvestmentHolder(),WealthProductHolder())
                .withKotlinClassLinker{type,_-> when(type) {
                    2-> WealthAnalysisHolder::class
                    3-> WealthPatternHolder::class
                    4-> WealthCongenitalHolder::class
                    5-> WealthStageHolder::class
                    6-> WealthInvestmentHolder::class
                    7-> WealthProductHolder::class
                    else-> WealthSummaryHolder::class
                } }

        // User-info and lock rows each have a single holder registered by Java class, so no type
        // linker is needed for them.
        mAdapter.register(RecordModel::class.java,UserInfoHolder())
        //添加财运 锁
        mAdapter.register(FateWealthLockBean::class.java,WealthLockHolder())

        //赋值给控件
        viewBinding.vRvContent.setAdapter(mAdapter)
        // Puts 10 dp of spacing between rows.
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10f))
    }
}
