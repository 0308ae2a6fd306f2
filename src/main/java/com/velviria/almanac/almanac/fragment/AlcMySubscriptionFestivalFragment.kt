/*
 * Shows the user's subscribed festivals in a list that loads more items when pulled up. Loading
 * starts in loadLazyData through the presenter, and each successful batch is appended to the
 * adapter's list, which is then sorted again by timestamp. A local broadcast receiver is
 * registered in initView and released in onDestroy. When a subscription changes, it resets the
 * presenter, empties the list and requests again with true.
 */
package com.velviria.almanac.almanac.fragment

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.SubscriptionRvAdapter
import com.velviria.almanac.almanac.bean.SubscribedFestivalBean
import com.velviria.almanac.almanac.databinding.AlcFragmentSubscriptionFestivalBinding
import com.velviria.almanac.almanac.presenter.SubscriptionPresenter
import com.velviria.almanac.ext.registerLocalBroadcast
import com.velviria.almanac.ext.unregisterLocalBroadcast
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.mvp.view.SubscriptionView
import java.util.Calendar
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

/**
 * pack:com.velviria.almanac.almanac.fragment
 * desc:黄历我的订阅节日列表
 */
internal class AlcMySubscriptionFestivalFragment : BaseSuperFragment(), SubscriptionView {

    /**
     * Assigned only in onCreateView; reading it earlier throws because it is lateinit, so the init
     * callbacks and presenter results depend on the view being created first.
     */
    private lateinit var mainBinding: AlcFragmentSubscriptionFestivalBinding
    private val mPresenter by lazy { SubscriptionPresenter() }

    /**
     * The adapter's list is the only store of loaded festivals; batches pile up in it until the
     * broadcast callback clears it.
     */
    private val mAdapter = SubscriptionRvAdapter()
    /**
     * Kept so that onDestroy can unregister the same receiver; it stays null if the activity was
     * absent when initView ran.
     */
    private var mBro: BroadcastReceiver? = null

    // 订阅、取消订阅后重新加载列表
    private val receiveCallback: (String, Intent) -> Unit = { action, intent ->
        mPresenter.resetCal()
        mAdapter.list.clear()
        mPresenter.requestMySubscription(true)
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.alc_fragment_subscription_festival

    override fun getPresenterList(): MutableList<Any> = mutableListOf(mPresenter)

    override fun initData() {
    }

    override fun initListener() {
        // Pull-down refresh is off, so the only ways to reload are pulling up for more and the
        // subscription broadcast.
        mainBinding.vSrlRefresh.setEnableRefresh(false)
        mainBinding.vSrlRefresh.setEnableLoadMore(true)
        mainBinding.vSrlRefresh.setRefreshFooter(ClassicsFooter(context))
        mainBinding.vSrlRefresh.setOnLoadMoreListener {
            // Pulling up asks for the next batch with false, unlike the broadcast reload, which
            // passes true after resetting the presenter.
            mPresenter.requestMySubscription(false)
        }
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(context)
        mainBinding.vRvSubscriptionList.adapter = mAdapter
        mainBinding.vRvSubscriptionList.layoutManager = layoutManager
        // 订阅、取消订阅事件监听
        mBro = activity?.registerLocalBroadcast(listOf("com.velviria.almanac_sub.update"), receiveCallback)
    }

    override fun loadLazyData() {
        super.loadLazyData()
        // Balanced by hideLoading in requestSubscriptionSuccess.
        showLoading()
        mPresenter.requestMySubscription(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcFragmentSubscriptionFestivalBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown and is skipped when the activity is already gone.
        activity?.unregisterLocalBroadcast(mBro)
    }

    override fun requestSubscriptionSuccess(subscription: List<SubscribedFestivalBean>, calendar: Calendar) {
        hideLoading()
        // Ends the footer's loading state so that a later pull-up can fire the listener again.
        mainBinding.vSrlRefresh.finishLoadMore()
        mAdapter.list.addAll(subscription)
        // 按照时间戳升序排列
        if (mAdapter.list.size > 1) {
            // The whole list is sorted, not just the new batch, so appended items fall into order;
            // e.g. existing [200] plus new [100, 300] gives [100, 200, 300].
            mAdapter.list.sortWith { o1, o2 ->
                compareValues(o1.timestamp, o2.timestamp)
            }
        }
        mAdapter.notifyDataSetChanged()
    }
}
