/*
 * Shows the horoscope screen: inflates its layout, closes on the title bar's left icon, and places
 * an XingZuoMainFm in the frame.
 */
package com.velviria.almanac.feature.xingzuo.ui

import android.os.Bundle
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.XingzuoUiYunshiBinding
import com.velviria.almanac.feature.xingzuo.fm.XingZuoMainFm

class XingZuoYunShiUI : FullUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = XingzuoUiYunshiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDayStatus()
        binding.vTitleBar.setBarTitle(getString(R.string.xingzuo_title))
        binding.vTitleBar.setLeftIconClick {
            finish()
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, XingZuoMainFm()).commitAllowingStateLoss()
    }
}
