/*
 * Shows a growing list of festivals for the integer "type" argument and lets the user subscribe to
 * or cancel each one. Loading starts in loadLazyData. The adapter is given its festival type
 * first, and then the presenter is asked for data. The presenter answers through
 * requestFestivalSuccess, which appends each batch. Item clicks go to the presenter, which reports
 * back through requestCancelOrSubscribeSuccess with the same position so that single row can be
 * updated.
 */
package com.velviria.almanac.almanac.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.FestivalRvAdapter
import com.velviria.almanac.almanac.databinding.AlcFragmentFestivalListBinding
import com.velviria.almanac.almanac.presenter.FestivalPresenter
import com.velviria.almanac.base.bean.NewFeast
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.mvp.view.CancelOrSubscribeView
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

/**
 * 功能
 *      节假日列表
 */
class AlcFestivalListFragment : BaseSuperFragment(), CancelOrSubscribeView {

    /**
     * Created on first use and handed to the base class through getPresenterList.
     */
    private val mPresenter: FestivalPresenter by lazy { FestivalPresenter() }
    private val mAdapter = FestivalRvAdapter()
    private lateinit var mainBinding: AlcFragmentFestivalListBinding

    /**
     * Does nothing when the fragment has no arguments; otherwise the loading indicator stays up
     * until requestFestivalSuccess hides it.
     */
    private fun loadData() {
        arguments?.let {
            // 加载传统节日数据
            showLoading()
            // The adapter gets its type before any request, so rows arriving later are shown for
            // that type.
            mAdapter.setType(mPresenter.getFestivalType(it.getInt("type")))
            mPresenter.requestTraditionFestival(it.getInt("type"))
        }
    }

    override fun getLayoutId(): Int = R.layout.alc_fragment_festival_list

    override fun getPresenterList(): MutableList<Any> {
        return mutableListOf(mPresenter)
    }

    override fun initData() {
        val layoutManager = LinearLayoutManager(context)
        mainBinding.vRvList.adapter = mAdapter
        mainBinding.vRvList.layoutManager = layoutManager
    }

    override fun initListener() {
        // The type is read from the arguments again on each click; requireArguments throws if they
        // are missing.
        mAdapter.setClickCallback { bean, position ->
            mPresenter.subscriptionOrCancelSubscription(mPresenter.getFestivalType(
                requireArguments().getInt("type")), bean, position, requireArguments().getInt("type"))
        }
        mainBinding.vSrlRefresh.setOnLoadMoreListener {
            // The condition is true only when the list is empty (0 - 1 == -1), so no further
            // request is made while the list is empty.
            if (mAdapter.list.size - 1 == -1) {
                // 没数据
                mainBinding.vSrlRefresh.finishLoadMore()
            } else {
                mPresenter.requestTraditionFestival(requireArguments().getInt("type"))
            }
        }
    }

    override fun initView() {
        mAdapter.activity = activity
        // Pull-to-refresh is off, so the list only grows through the load-more footer.
        mainBinding.vSrlRefresh.setEnableRefresh(false)
        mainBinding.vSrlRefresh.setEnableLoadMore(true)
        mainBinding.vSrlRefresh.setRefreshFooter(ClassicsFooter(context))
    }

    override fun loadLazyData() {
        super.loadLazyData()
        loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcFragmentFestivalListBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun requestCancelOrSubscribeSuccess(isSubscription: Boolean, position: Int) {
        // position indexes the adapter's list and must still point at the same row that was
        // clicked; the cast fails if that item is not a NewFeast.
        val entity = mAdapter.list[position] as NewFeast
        entity.isSubscribed = isSubscription
        mAdapter.notifyItemChanged(position)
    }

    override fun requestFestivalSuccess(type: Int, beanList: MutableList<NewFeast>) {
        hideLoading()
        mainBinding.vSrlRefresh.finishLoadMore()
        // Each batch is appended rather than replacing the list, so repeated load-more calls add
        // to what is shown.
        mAdapter.addItemList(beanList)
        // Visibility follows the whole list, so tvEmpty shows only when no rows remain.
        if (mAdapter.list.isEmpty()) {
            mainBinding.tvEmpty.visibility = View.VISIBLE
        } else {
            mainBinding.tvEmpty.visibility = View.GONE
        }
    }
}
