/*
 * Shows a three-page tabbed pager for the ming pan, explanation and fate pages, opening on a page
 * chosen by the caller. initViews reads the start page and explanation sub-index from the
 * arguments and builds the tab titles. It then hands setupTabPager a provider that makes each
 * tab's custom view and each page's fragment, and selects the start page. The view model is scoped
 * to the activity, so other fragments of the same activity share it. selectTabAndChild lets code
 * outside this fragment jump to a page and set its sub-tab.
 */
package com.velviria.almanac.fate.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.setupTabPager
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.YunshiFragmentCesuanBinding
import com.velviria.almanac.fate.viewModel.MingPanViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import app.vip.RecordManager

class CeSuanTabFragment : BaseBindingFragment<YunshiFragmentCesuanBinding>() {

    companion object


    /**
     * Start page from the "INDEX" argument; 0 when there are no arguments or the key is absent.
     */
    private var currentTab = 0

    /**
     * From "SUB_INDEX" (default 0); it is passed to ExplainTabFragment only when page 1 is
     * created.
     */
    private var explainIndex = 0

    /**
     * Title order must match the position switch in createFragment: 0 ming pan, 1 explanation, any
     * other position fate.
     */
    private val tabs = ArrayList<String>()

    private val viewModel: MingPanViewModel by activityViewModels()

    override fun initViews() {
        currentTab = arguments?.getInt("INDEX", 0) ?: 0
        explainIndex = arguments?.getInt("SUB_INDEX", 0) ?: 0

        // Cleared first so that running initViews again on the same instance does not add a second
        // set of titles.
        tabs.clear()
        tabs.add(getString(R.string.yunshi_tab_mingpan))
        tabs.add(getString(R.string.yunshi_tab_explain))
        tabs.add(getString(R.string.yunshi_tab_fate))
        viewBinding.tabLayout.setupTabPager(viewBinding.viewPager, fragment = null, provider = object : TabPageProvider<String> {
            override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                // Each tab gets its own inflated title view, showing the title at the same
                // position.
                val binding = BaseTitleTabBinding.inflate(layoutInflater)
                binding.tvTab.text = tabs[position]
                tab.customView = binding.root
            }

            override fun onTabSelectedChanged(tab: TabLayout.Tab, isSelected: Boolean) {
            }

            override fun createFragment(tabData: String, position: Int): Fragment {
                when (position) {
                    0 -> {
                        return MingPanFragment()
                    }

                    1 -> {
                        return ExplainTabFragment.newInstance(explainIndex)
                    }

                    else -> {
                        return FateFragment.newInstance()
                    }
                }
            }
        }).resetData(tabs)
        // Set after resetData, so the pages already exist when the start item is chosen.
        viewBinding.viewPager.currentItem = currentTab
        // Posted so the indicator moves only after the tab layout has been laid out and its tab
        // positions are known.
        viewBinding.tabLayout.post {
            viewBinding.tabLayout.setScrollPosition(currentTab, 0f, true)
        }
        // Tied to this fragment's view lifecycle; every record change reloads the three data sets in
        // the activity-shared view model.
        RecordManager.currentRecord.observe(viewLifecycleOwner) { recordModel ->
            viewModel.getBaseInfo(recordModel)
            viewModel.getBasePaiPan(recordModel)
            viewModel.getBaseXiPan(recordModel)
        }
    }


    /**
     * Writes childIndex to the shared currentAnalysisTab before paging; for example,
     * selectTabAndChild(1, 2) stores 2 and then moves the pager to page 1.
     */
    fun selectTabAndChild(index: Int, childIndex: Int = 0) {
        viewModel.currentAnalysisTab.value = childIndex
        viewBinding.viewPager.setCurrentItem(index)
    }

}
