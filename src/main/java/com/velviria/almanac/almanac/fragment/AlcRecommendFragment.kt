/*
 * Shows recommended festivals with pull-to-refresh and no paging. Both the lazy first load and
 * every refresh call requestRecommend. requestSuccess replaces the adapter's contents, shows or
 * hides the empty text, and scrolls to the first festival that has not yet arrived.
 */
package com.velviria.almanac.almanac.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.RecommendAdapter
import com.velviria.almanac.almanac.adapter.RecommendDecoration
import com.velviria.almanac.almanac.bean.RecommendFestival
import com.velviria.almanac.almanac.databinding.AlcFragmentRecommendBinding
import com.velviria.almanac.almanac.presenter.RecommendPresenter
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.mvp.view.RecommendFestivalView
import java.util.Calendar
import screen.ScreenUtils
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

/**
 * pack:com.velviria.almanac.almanac.fragment
 * desc:黄历推荐
 */
internal class AlcRecommendFragment : BaseSuperFragment(), RecommendFestivalView {

    /**
     * Set in onCreateView; the lateinit property must be assigned before initView, initListener or
     * requestSuccess read it.
     */
    private lateinit var mainBinding: AlcFragmentRecommendBinding
    private val mPresenter by lazy { RecommendPresenter() }
    private val mAdapter = RecommendAdapter()

    override fun getLayoutId(): Int = R.layout.alc_fragment_recommend

    override fun getPresenterList(): MutableList<Any> = mutableListOf(mPresenter)

    override fun initData() {
    }

    override fun initListener() {
        mainBinding.vSrlRefresh.setEnableRefresh(true)
        // Load-more is off because each request returns the full list.
        mainBinding.vSrlRefresh.setEnableLoadMore(false)
        mainBinding.vSrlRefresh.setRefreshFooter(ClassicsFooter(context))
        mainBinding.vSrlRefresh.setOnRefreshListener {
            mPresenter.requestRecommend()
        }
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(context)
        mainBinding.rvList.layoutManager = layoutManager
        mainBinding.rvList.addItemDecoration(RecommendDecoration())
        mainBinding.rvList.adapter = mAdapter
    }

    override fun loadLazyData() {
        super.loadLazyData()
        // Matched by hideLoading in requestSuccess, which also ends any running refresh.
        showLoading()
        mPresenter.requestRecommend()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcFragmentRecommendBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun requestSuccess(dataList: List<RecommendFestival>) {
        hideLoading()
        mainBinding.vSrlRefresh.finishRefresh()
        // The new list replaces the old one rather than being appended, so a refresh never
        // duplicates items.
        mAdapter.resetNotify(dataList)
        if (dataList.isEmpty()) {
            mainBinding.tvEmpty.visibility = View.VISIBLE
        } else {
            mainBinding.tvEmpty.visibility = View.GONE
        }

        // 滚动到第一个还未到来的节日
        run loop@{
            // Each time is a string of seconds, multiplied by 1000 to get milliseconds, e.g. "90"
            // becomes 90000; a missing or non-numeric time becomes 0 and so never counts as
            // upcoming.
            dataList.forEachIndexed { index, item ->
                val time = item.time?.toLongOrNull() ?: 0L
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = time * 1000L
                // The first item later than now is placed 46dp below the top; if none is in the
                // future, the scroll position is left unchanged.
                if (calendar.after(Calendar.getInstance())) {
                    (mainBinding.rvList.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(index, ScreenUtils.dp2px(46F))
                    // Leaves the run block and so stops forEachIndexed after the first match.
                    return@loop
                }
            }
        }
    }
}
