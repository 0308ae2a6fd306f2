/*
 * Shows a scrolling list of MingGeData sections and RecordModel user-info rows, filled by
 * FateBaZiMingGeViewModel, which is handed to the layout as its vm variable. The activity sets up
 * the adapter and its type-to-holder mapping. It asks the view model for data at start, on
 * pull-to-refresh, and when either of two local broadcasts arrives. The broadcast receiver is kept
 * in a field so onDestroy can unregister it.
 */
package com.velviria.almanac.fate.activity

import android.content.BroadcastReceiver
import androidx.activity.viewModels
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.ext.registerLocalBroadcast
import com.velviria.almanac.ext.unregisterLocalBroadcast
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.fate.databinding.FateActivityBaZiMingGeBinding
import com.velviria.almanac.fate.holder.UserInfoHolder
import com.velviria.almanac.fate.holder.mingGe.MingGeJieDuHolder
import com.velviria.almanac.fate.viewModel.FateBaZiMingGeViewModel
import mingge.MingGeTypeOneHolder
import mingge.MingGeTypeThreeHolder
import oms.mmc.fast.multitype.RAdapter

/**
 *  八字 明歌界面
 **/
class BaZiMingGeActivity : BaseActivity<FateActivityBaZiMingGeBinding>() {

    // 获取界面的 ViewModle
    private val mViewModel by viewModels<FateBaZiMingGeViewModel>()

    //滚动的适配器
    private val mAdapter = RAdapter()

    /**
     * Holds the receiver that registerLocalBroadcast returns in initView, so onDestroy can
     * unregister it; it stays null until initView runs.
     */
    private var mBro : BroadcastReceiver ?= null

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalBroadcast(mBro)
    }

    override fun initAdapter(viewBinding: FateActivityBaZiMingGeBinding) {
        // All MingGeData items share one registration with three holders, and the linker picks one
        // from each item's type: 1 goes to MingGeTypeOneHolder, 3 to MingGeTypeThreeHolder, and
        // any other value, such as 0 or 2, falls through to MingGeJieDuHolder.
        mAdapter
                .register(MingGeData::class)
                .to(MingGeTypeOneHolder(),MingGeJieDuHolder(),MingGeTypeThreeHolder())
                .withKotlinClassLinker{type,_->
                    when(type){
                        1->MingGeTypeOneHolder::class
                        3->MingGeTypeThreeHolder::class
                        else -> MingGeJieDuHolder::class
                    }
                }

        // User-info records have a single holder registered by Java class, so they need no type
        // linker.
        mAdapter.register(RecordModel::class.java,UserInfoHolder())


        //赋值给控件
        viewBinding.vRvContent.setAdapter(mAdapter)
        // Puts 10 dp of spacing between rows.
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10f))
    }

    override fun initData(viewBinding: FateActivityBaZiMingGeBinding) {
        mViewModel.requestMingGe()
    }

    override fun initListener(viewBinding: FateActivityBaZiMingGeBinding) {
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // Only the refresh path passes a callback, so finishRefresh stops the spinner once
            // requestMingGe runs it; the start and broadcast loads pass none.
            mViewModel.requestMingGe {
                viewBinding.vSmartRefresh.finishRefresh()
            }
        }
    }

    override fun initView(viewBinding: FateActivityBaZiMingGeBinding) {
        //初始化界面的viewModle类
        viewBinding.vm = mViewModel

        // Load-more is switched off, so the refresh layout only offers pull-to-refresh.
        viewBinding.vSmartRefresh.setEnableLoadMore(false)

        // Either the fate success action or the default-user change action reloads the data; the
        // action and intent arguments are ignored.
        mBro = registerLocalBroadcast(listOf("com.velviria.almanac.fate.success", "com.velviria.user_lib.defaultUserChange")) { action, intent ->
            //请求接口数据
            mViewModel.requestMingGe()
        }
    }
}
