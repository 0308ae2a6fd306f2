/*
 * Shows a child fragment made by TabFragmentFactory in the flContent container, and opens the
 * manager screen through ModuleRouter when tvManager is tapped.
 */
package com.velviria.almanac.fate.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.YunshiFragmentMainTabBinding
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.vm.MainActivityVm
import module.router.ModuleRouter
import tabfactory.TabFragmentFactory

/**
 * 八字运势主页
 */
class YunShiMainFragment : BaseBindingFragment<YunshiFragmentMainTabBinding>() {

    companion object {

        @JvmStatic
        fun newInstance(): YunShiMainFragment {
            return YunShiMainFragment()
        }
    }

    /**
     * The lazy delegate creates the child once and reuses that instance on every later access.
     */
    private val tabBaZiFm: Fragment by lazy { TabFragmentFactory.create() }

    private val mainActivityVm: MainActivityVm by activityViewModels()

    override fun initViews() {

        viewBinding.tvManager.setOnClick {
            ModuleRouter.openManager(requireContext())
        }

        // Replace, not add, so calling initViews again still leaves one child in flContent;
        // commitAllowingStateLoss lets this run after state is saved, though the change may be
        // lost on restore.
        childFragmentManager.beginTransaction()
            .replace(R.id.flContent, tabBaZiFm)
            .commitAllowingStateLoss()
    }

}
