/*
 * Declares a fragment that inflates its view binding through the base class and sets up no views.
 */
package com.velviria.almanac.torranix.fragment

import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.torranix.databinding.SlgFragmentDayTaskBinding

class DayTaskFragment : BaseBindingFragment<SlgFragmentDayTaskBinding>() {
    override fun initViews() {
    }
}
