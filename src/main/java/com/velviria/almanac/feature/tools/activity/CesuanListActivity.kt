/*
 * the "all readings" page (the cesuan "more" entry): the blocks CesuanListVM loads, drawn by the common block binders; a tap routes as the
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
import com.velviria.almanac.feature.databinding.ToolsActivityCesuanListBinding
import com.velviria.almanac.feature.tools.vm.CesuanListVM
import oms.mmc.bcpage.util.BCPageCommonHelper

class CesuanListActivity : BindingBaseUI<ToolsActivityCesuanListBinding>() {

    companion object Starter {
        fun start(context: Context) {
            val intent = Intent(context, CesuanListActivity::class.java)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity,
            // so the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val listVm by viewModels<CesuanListVM>()

    override fun initBinding(binding: ToolsActivityCesuanListBinding) {
        // Data binding observes LiveData in the layout's expressions only when a lifecycle owner
        // is set. Setting it lets whatever the layout binds from vm update on its own.
        binding.lifecycleOwner = this
        binding.vm = listVm
        // The adapter reaches the layout as a binding variable. Registering the common block
        // binders on it with the default page config lets it draw each block type that listVm
        // delivers.
        binding.adapter = BaseMultiTypeAdapter().apply {
            BCPageCommonHelper.registerBCPageCommonViewBinder(this@CesuanListActivity, this, getDefaultPageConfig())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.titleBar.setBarTitle(getString(R.string.tools_cesuan_title))
        viewBinding.titleBar.setLeftIconClick { finish() }
        // Retry and the first open take the same path, so each shows the loading state before
        // requesting again.
        viewBinding.stateView.setOnRetryClickListener { loadData() }
        loadData()
    }

    private fun loadData() {
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        listVm.loadPageData(false)
    }
}
