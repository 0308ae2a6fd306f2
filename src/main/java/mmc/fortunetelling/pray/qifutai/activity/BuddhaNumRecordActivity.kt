/*
 * Shows a paged list of records with pull-down refresh and pull-up load-more, with the loading and
 * the list kept in BuddhaNumRecordVM. On start, initViews wires both gestures to refreshData, asks
 * the view model for a separate count, then loads the first page. The layout gets the view model
 * and an adapter through data binding in initBinding.
 */
package mmc.fortunetelling.pray.qifutai.activity

import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaNumRecordBinding
import material.RefreshHelper
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaNumRecordAdapter
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaNumRecordVM
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 佛灯数量
 *
 */
class BuddhaNumRecordActivity : BindingBaseUI<LjPlugQfActivityBuddhaNumRecordBinding>() {

    private val mViewModel: BuddhaNumRecordVM by viewModels()

    override fun initViews() {
        viewBinding.vSrlRefresh.setEnableRefresh(true)
        viewBinding.vSrlRefresh.setEnableLoadMore(true)
        // A pull-down gesture calls refreshData with true and a pull-up calls it with false, so
        // the view model can tell reloading from appending.
        viewBinding.vSrlRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData(true)
            }
        })
        mViewModel.requestFDNum()
        // The first load takes the same path as a pull-down refresh.
        refreshData(true)
    }

    private fun refreshData(isRefresh: Boolean) {
        // Only the state from the callback is used here, to stop the refresh or load-more
        // animation.
        mViewModel.requestData(isRefresh) { state, list, msg ->
            RefreshHelper.finishRefreshState(viewBinding.vSrlRefresh, state)
        }
    }

    /**
     * The layout reads the view model and a new adapter from these binding variables.
     */
    override fun initBinding(binding: LjPlugQfActivityBuddhaNumRecordBinding) {
        binding.vm = mViewModel
        binding.buddhaNumRecordAdapter = BuddhaNumRecordAdapter()
    }
}
