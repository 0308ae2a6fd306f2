/*
 * Shows the 八字因缘 screen as one scrolling list of cards, with FateBaZiYinYuanViewModel supplying
 * the data and the layout binding to it through the vm variable. initView sets up the binding, the
 * refresh control, the list adapter and a local broadcast subscription. initData makes the first
 * request. Pull-to-refresh and either of the two broadcasts request the data again. onDestroy
 * removes the subscription.
 */
package com.velviria.almanac.fate.activity

import android.content.BroadcastReceiver
import androidx.activity.viewModels

import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.ext.registerLocalBroadcast
import com.velviria.almanac.ext.unregisterLocalBroadcast
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.bean.FateYinYuanLockBean
import com.velviria.almanac.fate.databinding.FateActivityBaZiYinYuanBinding
import com.velviria.almanac.fate.holder.UserInfoHolder
import com.velviria.almanac.fate.holder.yinYuan.YinYuanAnalysisHolder
import com.velviria.almanac.fate.holder.yinYuan.YinYuanMarriageAfterLiveHolder
import com.velviria.almanac.fate.holder.yinYuan.YinYuanPeachHolder
import com.velviria.almanac.fate.viewModel.FateBaZiYinYuanViewModel

import app.fate.holder.CongenitalAnalysisHolder
import app.fate.holder.CongenitalZhengyuanHolder
import app.fate.holder.EssayChangeHolder
import app.fate.holder.EssayZhengyuanHolder
import app.fate.holder.JieduHolder
import app.fate.holder.LockHolder
import app.fate.holder.MarriageAfterHolder
import app.fate.holder.MarriageHolder
import app.fate.holder.NatureAnalysisHolder
import app.fate.holder.NoneOtherHolder
import app.fate.holder.SummarizeHolder

import statusbar.StatusBarHelper

import oms.mmc.fast.multitype.RAdapter

/**
 * 八字因缘
 */
class BaZiYinYuanActivity : BaseActivity<FateActivityBaZiYinYuanBinding>() {

    /**
     * Holds the receiver returned by registerLocalBroadcast in initView, so onDestroy can
     * unregister it.
     */
    private var mBro: BroadcastReceiver? = null
    private val mViewModel by viewModels<FateBaZiYinYuanViewModel>()
    private val mAdapter = RAdapter()

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalBroadcast(mBro)
    }

    override fun initData(viewBinding: FateActivityBaZiYinYuanBinding) {
        mViewModel.requestYinYuan()
    }

    override fun initView(viewBinding: FateActivityBaZiYinYuanBinding) {
        viewBinding.vm = mViewModel
        StatusBarHelper.immersive(this)
        StatusBarHelper.setLightMode(this, true)
        // The fate success action and the default user change action, noted inline, both make the
        // view model fetch again; the intent itself is ignored.
        mBro = registerLocalBroadcast(listOf(
                "com.velviria.almanac.fate.success",
                "com.velviria.user_lib.defaultUserChange" //设置为默认用户
            )
        ) { _, _ ->
            mViewModel.requestYinYuan()
        }
        // Only pull-down refresh is used, and paging is switched off.
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // This is the only request that gets a callback, and the refresh spinner is finished
            // only in that callback.
            mViewModel.requestYinYuan {
                viewBinding.vSmartRefresh.finishRefresh()
            }
        }

        mAdapter.register(BaZiYinYuanData::class.java)
            .to(JieduHolder(), YinYuanAnalysisHolder(), NatureAnalysisHolder(),
                CongenitalAnalysisHolder(),
                YinYuanPeachHolder(), SummarizeHolder(),
                CongenitalZhengyuanHolder(), EssayZhengyuanHolder(), MarriageHolder(),
                MarriageAfterHolder(), YinYuanMarriageAfterLiveHolder(), EssayChangeHolder()
            ).withKotlinClassLinker { position, item ->
                when (position) {
                    // The holder is chosen by adapter position, not by item content. Positions 0
                    // and 1 both use JieduHolder, and 2 to 12 follow the order listed. Any other
                    // position falls back to JieduHolder, so the cards only render correctly while
                    // the items keep this order.
                    0 -> JieduHolder::class
                    1 -> JieduHolder::class
                    2 -> YinYuanAnalysisHolder::class
                    3 -> NatureAnalysisHolder::class
                    4 -> CongenitalAnalysisHolder::class
                    5 -> YinYuanPeachHolder::class
                    6 -> SummarizeHolder::class
                    7 -> CongenitalZhengyuanHolder::class
                    8 -> EssayZhengyuanHolder::class
                    9 -> MarriageHolder::class
                    10 -> MarriageAfterHolder::class
                    11 -> YinYuanMarriageAfterLiveHolder::class
                    12 -> EssayChangeHolder::class
                    else -> JieduHolder::class
                }
            }

        mAdapter.register(RecordModel::class.java, UserInfoHolder())
        @Suppress("UNCHECKED_CAST")
        mAdapter.register(java.lang.Long::class.java as Class<Any>, NoneOtherHolder())
        mAdapter.register(FateYinYuanLockBean::class.java, LockHolder())
        viewBinding.vRvContent.adapter = mAdapter
        // Adds a 10dp gap between cards.
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10f))

    }

    override fun initListener(viewBinding: FateActivityBaZiYinYuanBinding) {

    }
}
