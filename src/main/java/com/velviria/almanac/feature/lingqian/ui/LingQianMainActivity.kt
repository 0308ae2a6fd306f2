/*
 * Hosts LingQianMainOldFm in a day-styled screen with a title bar: the back icon finishes, and the
 * right menu opens MyLingQianActivity.
 */
package com.velviria.almanac.feature.lingqian.ui

import android.os.Bundle
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.LingqianUiMainBinding
import com.velviria.almanac.feature.lingqian.fragment.LingQianMainOldFm

class LingQianMainActivity : FullUI() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDayStatus()
        val viewBinding = LingqianUiMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.vTitleBar.setBarTitle(getString(R.string.lingqian_hall_title))
        viewBinding.vTitleBar.setRightMenu(getString(R.string.lingqian_my_save))
        viewBinding.vTitleBar.setLeftIconClick {
            finish()
        }
        viewBinding.vTitleBar.setRightMenuClick {
            MyLingQianActivity.start(it.context)
        }
        // replace leaves exactly one fragment in frameLayout, and commitAllowingStateLoss avoids
        // an exception if state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, LingQianMainOldFm())
            .commitAllowingStateLoss()
    }
}
