/*
 * Shows a QifuGuideFragment as the screen's only content and passes activity results on to it. The
 * fragment field is assigned in initView and read in onActivityResult, so that order is required.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import com.velviria.almanac.base.R
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.qifu.databinding.QifuActivityMainBinding
import com.velviria.almanac.qifu.fragment.QifuGuideFragment

class QiFuGuideActivity : BaseActivity<QifuActivityMainBinding>() {
    private lateinit var fragment: QifuGuideFragment;

    override fun initListener(viewBinding: QifuActivityMainBinding) {

    }

    override fun initData(viewBinding: QifuActivityMainBinding) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This throws UninitializedPropertyAccessException if a result arrives before initView has
        // assigned the fragment.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
    override fun initView(viewBinding: QifuActivityMainBinding) {
        fragment = QifuGuideFragment();
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss()

    }

}
