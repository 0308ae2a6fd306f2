/*
 * Shows QifuShangxiangFragment as the full screen inside the shared main layout's content
 * container and forwards every activity result to it.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import com.velviria.almanac.base.R
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.qifu.databinding.QifuActivityMainBinding
import com.velviria.almanac.qifu.fragment.QifuShangxiangFragment

/**
 * 上香页
 */
class QiFuShangxiangActivity : BaseActivity<QifuActivityMainBinding>() {

    private lateinit var fragment: QifuShangxiangFragment

    override fun isHideStatus(): Boolean = false

    override fun initView(viewBinding: QifuActivityMainBinding) {
        fragment = QifuShangxiangFragment()
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // accepting that it may be lost on restore.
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
        // Needs the fragment set in initView, since the lateinit field throws if read earlier.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
