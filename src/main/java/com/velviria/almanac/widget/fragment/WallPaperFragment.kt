/*
 * Loads the wallpaper categories through WallPaperViewModel and shows each category as a tab page
 * of a ViewPager2. A status view covers the loading and empty states. initViews requests the list,
 * then observes both the list and the pull state, and a retry tap requests the list again. Each
 * emitted list rebuilds all pages and titles.
 */
package com.velviria.almanac.widget.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.velviria.almanac.base.R as CoreR
import com.velviria.almanac.base.bean.WallPaperListBean
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.bindViewPager2
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcFragmentWallPaperBinding
import com.velviria.almanac.widget.vm.WallPaperViewModel

class WallPaperFragment : BaseBindingFragment<AlcFragmentWallPaperBinding>() {

    companion object {
        fun create(): WallPaperFragment {
            return WallPaperFragment()
        }
    }


    /**
     * Scoped to this fragment, so the loaded list survives configuration changes.
     */
    private val viewModel by viewModels<WallPaperViewModel>()


    override fun initViews() {
        viewModel.getWallPaperList()
        viewModel.wallPaperList.observe(this) {
            setViewPager(it)
        }
        viewModel.pullState.observe(this) {
            when (it.state) {
                LoadingState.LOADING -> {
                    viewBinding.statusView.showLoading(ToastUtils.getResString(CoreR.string.base_status_loading))
                }
                LoadingState.SUCCESS -> {
                    viewBinding.statusView.showContent()
                }
                else -> {
                    // Any state other than loading or success, errors included, shows the empty
                    // message.
                    viewBinding.statusView.showEmpty(getString(R.string.alc_comment_no_data))
                }
            }
        }
        viewBinding.statusView.setOnRetryClickListener {
            viewModel.getWallPaperList()
        }
    }


    private fun setViewPager(mList: List<WallPaperListBean>) {
        val tabFragments: MutableList<Fragment> = mutableListOf()
        val tabDatas: MutableList<String> = mutableListOf()
        mList.forEach {
            // Pages and titles are added in step, so index i of both lists refers to the same
            // category. A null name becomes an empty title.
            tabFragments.add(WallPaperItemFragment.newInstance(it.list))
            tabDatas.add(it.name.orEmpty())
        }
        // The ripple is cleared both by resource and by setting null, so tapping a tab shows no
        // ripple.
        viewBinding.vTabBar.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.vTabBar.tabRippleColor = null
        val provider = TabBinder(tabFragments, this, tabDatas)
        viewBinding.vTabBar.bindViewPager2(
                viewPager2 = viewBinding.vVp2Content,
                cls = provider
        ).resetData(tabDatas)
    }


}
