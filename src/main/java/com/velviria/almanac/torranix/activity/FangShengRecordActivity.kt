/*
 * Shows a paged list of release records together with a row of per-animal totals, both fed by the
 * view model's recordBean. The first request for page 1 goes out behind a loading dialog, and each
 * load-more asks for the page after currentPage. The isRefresh flag decides whether an arriving
 * result replaces both lists or is appended to the records. A separate pullState observer closes
 * the dialog and footer once loading ends.
 */
package com.velviria.almanac.torranix.activity

import android.view.View
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.CountAnimalAdapter
import com.velviria.almanac.torranix.adapter.FangShengRecordAdapter
import com.velviria.almanac.torranix.databinding.SlgActivityFangshengRecordBinding
import com.velviria.almanac.torranix.vm.FangShengViewModel
import com.velviria.almanac.state.LoadingState
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import analytics.Analytics

/**
 *        放生记录
 *
 */
class FangShengRecordActivity : BindingBaseUI<SlgActivityFangshengRecordBinding>(), OnRefreshLoadMoreListener {

    private val viewModel by viewModels<FangShengViewModel>()
    /**
     * Last page whose records are on screen; it only grows when an appended page arrives, so a
     * failed load-more asks for the same page again next time.
     */
    private var currentPage: Int = 1
    /**
     * Set before each request so the next result is applied the right way; it starts true so the
     * first page-1 result replaces the lists.
     */
    private var isRefresh: Boolean = true

    private val countAdapter by lazy {
        CountAnimalAdapter()
    }

    private val recordAdapter by lazy {
        FangShengRecordAdapter()
    }

    override fun initBinding(binding: SlgActivityFangshengRecordBinding) {
    }

    override fun initViews() {
        Analytics.onEvent(this,"V222_fsc_record_show")
        viewBinding.actionBar.setLeftIconClick { onBackPressed() }
        viewBinding.actionBar.setBarTitle(getString(R.string.slg_fangsheng_record))

        viewBinding.rvTotal.adapter = countAdapter
        viewBinding.rvRecords.isNestedScrollingEnabled = false
        viewBinding.rvRecords.addItemDecoration(LinearDecoration().setSizeDp(12f))
        viewBinding.rvRecords.adapter = recordAdapter

        viewBinding.smartRefreshView.setEnableScrollContentWhenLoaded(true)
        viewBinding.smartRefreshView.setEnableFooterFollowWhenNoMoreData(true)
        viewBinding.smartRefreshView.setEnableFooterTranslationContent(true)
        viewBinding.smartRefreshView.setEnableLoadMore(true)
        // Pull-to-refresh is turned off, so load-more at the bottom is the only gesture that
        // triggers requests.
        viewBinding.smartRefreshView.setEnableRefresh(false)
        viewBinding.smartRefreshView.setOnRefreshLoadMoreListener(this)

        showLoadingDialog()
        // Sent before the observers below are attached; LiveData still hands an already stored
        // value to an observer when it starts observing.
        viewModel.loadRecords(currentPage)

        viewModel.recordBean.observe(this) {
            dismissLoadingDialog()
            // A null or empty page ends paging, e.g. an empty page 3 stops the footer while pages
            // 1 and 2 stay shown.
            viewBinding.smartRefreshView.setNoMoreData(it?.data.isNullOrEmpty())
            viewBinding.smartRefreshView.closeHeaderOrFooter()
            if (isRefresh) {
                recordAdapter.resetNotify(it?.data)
                // Totals are set only on a replace, so appended pages leave the count row
                // unchanged.
                countAdapter.resetNotify(it?.animals_count)
                viewBinding.tvEmpty.visibility = if (it?.data.isNullOrEmpty()) View.VISIBLE else View.GONE
                viewBinding.rvRecords.visibility = if (it?.data.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                // Advances even when the page is empty: after page 2 arrives this is 2, so the
                // next load-more asks for 3.
                currentPage++
                recordAdapter.addListNotifyBinding(it?.data)
            }
        }

        viewModel.pullState.observe(this) {
            // Any state other than LOADING clears the dialog and the footer, so they close even
            // when no records result arrives.
            if (it.state != LoadingState.LOADING) {
                dismissLoadingDialog()
                viewBinding.smartRefreshView.closeHeaderOrFooter()
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        isRefresh = false
        // Asks for the page after the last one loaded: page 1 is the first load, so the first
        // load-more asks for page 2. The page counts up only when its records arrive.
        viewModel.loadRecords(currentPage + 1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        isRefresh = true
        // Back to page 1 so the next result replaces both lists instead of appending.
        currentPage = 1
        viewModel.loadRecords(currentPage)
    }

}
