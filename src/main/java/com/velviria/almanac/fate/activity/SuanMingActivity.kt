/*
 * Hosts ToolFragment in flContainer under a title bar whose left icon finishes the activity.
 * initData and initListener do nothing.
 */
package com.velviria.almanac.fate.activity

import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateActivitySuanmingBinding
import com.velviria.almanac.fate.fragment.ToolFragment

/**
 * @function : 算命页面
 */
class SuanMingActivity : BaseActivity<FateActivitySuanmingBinding>() {

    companion object {}

    override fun initData(viewBinding: FateActivitySuanmingBinding) {
    }

    override fun initListener(viewBinding: FateActivitySuanmingBinding) {
    }

    override fun initView(viewBinding: FateActivitySuanmingBinding) {
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        supportFragmentManager.beginTransaction().apply {
            // replace swaps out anything already in the container. commitAllowingStateLoss lets
            // the commit go through even after state is saved, at the cost of the transaction
            // possibly being lost on restore.
            replace(R.id.flContainer, ToolFragment())
        }.commitAllowingStateLoss()
    }

}
