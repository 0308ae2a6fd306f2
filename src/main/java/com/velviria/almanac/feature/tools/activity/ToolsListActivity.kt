/*
 * the "all tools" page (ModuleRouter's TOOLS_MORE): the blocks ToolsListVM loads, drawn by the common block binders; a tap routes as the
 * page config says.
 */
package com.velviria.almanac.feature.tools.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.ToolsActivityToolsListBinding
import com.velviria.almanac.feature.tools.vm.ToolsListVM
import oms.mmc.bcpage.util.BCPageCommonHelper

class ToolsListActivity : BindingBaseUI<ToolsActivityToolsListBinding>() {

    companion object Starter {
        fun start(context: Context) {
            val intent = Intent(context, ToolsListActivity::class.java)
            // Outside an Activity context, starting an activity requires FLAG_ACTIVITY_NEW_TASK,
            // so the flag is added only then.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val listVm by viewModels<ToolsListVM>()

    override fun initBinding(binding: ToolsActivityToolsListBinding) {
        // Setting the lifecycle owner is what makes data binding observe LiveData used in the
        // layout, so values bound from vm refresh by themselves.
        binding.lifecycleOwner = this
        binding.vm = listVm
        // The adapter reaches the list through the layout's adapter variable. The common block
        // binders registered here with the default page config give it a view for each block type.
        binding.adapter = BaseMultiTypeAdapter().apply {
            BCPageCommonHelper.registerBCPageCommonViewBinder(this@ToolsListActivity, this, getDefaultPageConfig())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.titleBar.setBarTitle(getString(R.string.tools_all_title))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.stateView.setOnRetryClickListener { loadData() }
        loadData()
    }

    private fun loadData() {
        // Shared by the first load and retry; the same false argument goes to loadPageData in both
        // cases.
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        listVm.loadPageData(false)
    }
}
