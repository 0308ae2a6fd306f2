/*
 * Shows a QifuMainFragment as this screen's whole content: initView creates it and places it in
 * the content container, and each activity result is handed on to it so it can react to screens it
 * launched.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import com.velviria.almanac.base.R
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.qifu.databinding.QifuActivityMainBinding
import com.velviria.almanac.qifu.fragment.QifuMainFragment

/**
 * 祈福首页
 *
 */
class QiFuMainActivity : BaseActivity<QifuActivityMainBinding>() {

    private lateinit var fragment: QifuMainFragment

    override fun isHideStatus(): Boolean = false

    override fun initView(viewBinding: QifuActivityMainBinding) {
        fragment = QifuMainFragment()
        supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commitAllowingStateLoss()
    }

    override fun initData(viewBinding: QifuActivityMainBinding) {

    }

    override fun initListener(viewBinding: QifuActivityMainBinding) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Relies on initView having set the lateinit field; reading it earlier throws.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
