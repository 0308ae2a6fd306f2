/*
 * Shows one image whose drawable resource id is read from the fragment arguments under the key ID;
 * when the key is absent, -1 is passed on.
 */
package com.velviria.almanac.main.fragment

import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.databinding.AlcFragmentGuideBinding

class GuideFragment : BaseBindingFragment<AlcFragmentGuideBinding>() {

    companion object {}

    override fun initViews() {
        val resId: Int = arguments?.getInt("ID", -1) ?: -1
        viewBinding.ivGuide.setImageResource(resId)
    }
}
