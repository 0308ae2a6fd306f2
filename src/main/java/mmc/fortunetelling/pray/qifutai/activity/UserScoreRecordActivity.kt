/*
 * Shows a paged list of score records that can be filtered by one of three options. A centre popup
 * picks the option, stores it in the view model and asks the pull-to-refresh layout to refresh.
 * Pull-down and load-more both go through refreshData, which asks the view model for data and
 * stops the layout's spinner with the state it gets back. initBinding gives the view model and a
 * new BuddhaNumRecordAdapter to the data binding, and initViews starts the first load.
 */
package mmc.fortunetelling.pray.qifutai.activity

import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.getResString
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjCoreActivityUserScoreRecordBinding
import material.RefreshHelper
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaNumRecordAdapter
import mmc.fortunetelling.pray.qifutai.viewmodel.UserScoreRecordVM
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 积分流水
 */
class UserScoreRecordActivity : BindingBaseUI<LjCoreActivityUserScoreRecordBinding>() {

    private val mViewModel: UserScoreRecordVM by viewModels()

    override fun initViews() {
        viewBinding.vATvChooseRecord.onClick {
            // mViewModel.mShowType is passed as the checked index, so the current choice is marked
            // in the list. Picking an item saves its position (0, 1 or 2) as the new type and puts
            // its text on the button.
            XPopup.Builder(this).asCenterList(null,
                arrayOf(
                    getResString(R.string.lj_service_suoyoujilv),
                    getResString(R.string.lj_service_chongzhijilv),
                    getResString(R.string.lj_service_xiaohaojilv)
                ),
                null, mViewModel.mShowType, { position, checkString ->
                    mViewModel.mShowType = position
                    viewBinding.vATvChooseRecord.text = checkString
                    // autoRefresh(500) starts the refresh after a 500 ms delay. That fires
                    // onRefresh, so the list reloads with refresh=true under the new type.
                    viewBinding.vSrlRefresh.autoRefresh(500)
                }).showNow()
        }

        viewBinding.vSrlRefresh.setEnableRefresh(true)
        viewBinding.vSrlRefresh.setEnableLoadMore(true)
        viewBinding.vSrlRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData(true)
            }
        })

        // requestNum runs only here, so pull-to-refresh reloads the list but does not repeat this
        // request.
        mViewModel.requestNum()
        refreshData(true)
    }

    private fun refreshData(refresh: Boolean) {
        // the first callback value is the state used to finish the refresh layout
        mViewModel.requestData(refresh) { state, _, _ ->
            RefreshHelper.finishRefreshState(viewBinding.vSrlRefresh, state)
        }
    }

    override fun initBinding(binding: LjCoreActivityUserScoreRecordBinding) {
        mViewModel.setActivity(this)
        binding.vm = mViewModel
        binding.buddhaNumRecordAdapter = BuddhaNumRecordAdapter()
    }
}
