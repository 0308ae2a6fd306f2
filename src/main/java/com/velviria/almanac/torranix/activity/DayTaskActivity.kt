/*
 * Shows a screen with an action bar whose left icon performs the default back handling, and
 * nothing more.
 */
package com.velviria.almanac.torranix.activity

import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.torranix.databinding.SlgActivityDayTaskBinding

class DayTaskActivity : BindingBaseUI<SlgActivityDayTaskBinding>() {
    override fun initBinding(binding: SlgActivityDayTaskBinding) {
    }

    override fun initViews() {
        viewBinding.actionBar.setLeftIconClick {
            onBackPressed()
        }
    }
}
