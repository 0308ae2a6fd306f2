/*
 * Shows a QifuMyDengFragment as the screen's only content and passes activity results on to it.
 * initView must run before onActivityResult, because the result is relayed through the lateinit
 * fragment field.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import com.velviria.almanac.base.R
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.qifu.databinding.QifuActivityMainBinding
import com.velviria.almanac.qifu.fragment.QifuMyDengFragment

class QiFuDengActivity : BaseActivity<QifuActivityMainBinding>() {
    private lateinit var fragment: QifuMyDengFragment
    override fun initListener(viewBinding: QifuActivityMainBinding) {
    }

    override fun initData(viewBinding: QifuActivityMainBinding) {
    }

    override fun initView(viewBinding: QifuActivityMainBinding) {
        fragment = QifuMyDengFragment();
        // replace clears whatever is already in the content container. commitAllowingStateLoss
        // lets the commit go through even after the activity's state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss()
    }

    override fun isHideStatus(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This throws UninitializedPropertyAccessException if initView has not yet assigned the
        // fragment.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
