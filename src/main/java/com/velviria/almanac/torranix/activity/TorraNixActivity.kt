package com.velviria.almanac.torranix.activity

import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgActivityMainBinding
import com.velviria.almanac.torranix.fragment.TorraNixFragment

class TorraNixActivity : BindingBaseUI<SlgActivityMainBinding>() {

    private val torraNixFragment by lazy {
        TorraNixFragment()
    }

    override fun initBinding(binding: SlgActivityMainBinding) {
    }

    override fun initViews() {
        // Replace keeps only this fragment in flContent under the tag "torranix"; the commit
        // still runs after state is saved, at the cost of losing it on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContent, torraNixFragment, "torranix")
            .commitAllowingStateLoss()
    }
}
