/*
 * Lists saved items through MySaveLingQianVm and MyLingQianAdapter, and opens
 * LingQianDecodeActivity with an item's num and type when it is clicked. Retry, pull-to-refresh,
 * load-more and the first load all go through loadData with different flag pairs.
 */
package com.velviria.almanac.feature.lingqian.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.LingqianUiMySaveBinding
import com.velviria.almanac.feature.lingqian.adapter.MyLingQianAdapter
import com.velviria.almanac.feature.lingqian.vm.MySaveLingQianVm
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MyLingQianActivity : BindingBaseUI<LingqianUiMySaveBinding>() {

    private val myLingQianVm by viewModels<MySaveLingQianVm>()

    companion object {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers must pass an Activity-based context.
        fun start(context: Context) {
            val intent = Intent(context, MyLingQianActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initBinding(binding: LingqianUiMySaveBinding) {
        binding.vm = myLingQianVm
        val adapter = MyLingQianAdapter()
        adapter.setItemClick { data, position ->
            LingQianDecodeActivity.start(this, data.num, data.type)
        }
        binding.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.vTitleBar.setBarTitle(getString(R.string.lingqian_my_save))
        viewBinding.vTitleBar.setLeftIconClick {
            finish()
        }
        // A retry reloads from the start with the state view's loading overlay shown.
        viewBinding.stateView.setOnRetryClickListener {
            loadData(true, false)
        }
        // Both callbacks pass isSmartRefresh true, so the overlay is skipped. Load-more passes
        // isRefresh false to continue the list, and refresh passes true to restart it.
        viewBinding.smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false, true)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true, true)
            }
        })
        loadData(true, false)
    }

    /**
     * Flag pairs used here: (true, false) for the first load and retry, (true, true) for a pull
     * refresh, and (false, true) for the next page.
     */
    private fun loadData(isRefresh: Boolean, isSmartRefresh: Boolean) {
        if (!isSmartRefresh) {
            viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        }
        myLingQianVm.loadData(isRefresh, isSmartRefresh)
    }
}
