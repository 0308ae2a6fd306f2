/*
 * Places a new BaziYunShiFragment in the base module's content container when the views are set
 * up, and passes every activity result on to it.
 */
package com.velviria.almanac.fate.activity

import android.content.Intent

import com.velviria.almanac.base.R
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.fate.databinding.BaziYunshiActivityMainBinding
import com.velviria.almanac.fate.fragment.BaziYunShiFragment

/**
 * 承载 BaziYunShiFragment，并把 onActivityResult 转发给它
 */
class BaziYunShiMainActivty : BindingBaseUI<BaziYunshiActivityMainBinding>() {

    override fun initBinding(binding: BaziYunshiActivityMainBinding) {
    }

    private lateinit var fragment: BaziYunShiFragment

    override fun initViews() {
        // The field has to be set here before any result arrives, because onActivityResult reads
        // it with no check. commitAllowingStateLoss does not throw if the activity's state was
        // already saved.
        fragment = BaziYunShiFragment()
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment)
            .commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
