/*
 * Places a new QifuWishFragment in the content container when the view is set up, reusing the main
 * screen's binding, and passes each activity result through to that fragment so it can handle what
 * it launched.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import com.velviria.almanac.base.R
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.qifu.databinding.QifuActivityMainBinding
import com.velviria.almanac.qifu.fragment.QifuWishFragment

/**
 * 许愿页
 */
class QiFuXuyuanActivity : BaseActivity<QifuActivityMainBinding>() {

    private lateinit var fragment: QifuWishFragment

    override fun isHideStatus(): Boolean = false

    override fun initView(viewBinding: QifuActivityMainBinding) {
        fragment = QifuWishFragment()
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
        // The base class handles the result first; the fragment then gets the same request code,
        // result code and data.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
