/*
 * A screen with no data or listeners. When its view is set up it turns off the DebugConfig debug
 * flag, and it asks BaseActivity to hide the status bar.
 */
package com.velviria.almanac.fate.activity

import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.fate.databinding.FateActivityTestBinding
import oms.mmc.util.DebugConfig

/**
 * TestActivity
 */
class TestActivity : BaseActivity<FateActivityTestBinding>() {
    override fun initData(viewBinding: FateActivityTestBinding) {
    }

    override fun initListener(viewBinding: FateActivityTestBinding) {
    }

    override fun initView(viewBinding: FateActivityTestBinding) {
        // Runs on every initView, so simply opening this screen switches debug mode off.
        DebugConfig.setDebug(false)
    }

    override fun isHideStatus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
