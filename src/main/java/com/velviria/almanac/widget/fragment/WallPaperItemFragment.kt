/*
 * Shows wallpapers in a three-column grid: newInstance stores the list in the fragment arguments
 * under "Data", and initViews later reads that same list back and hands it to the adapter.
 */
package com.velviria.almanac.widget.fragment

import android.os.Bundle
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.bean.WallPaper
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.widget.adapter.WallPaperAdapter
import com.velviria.almanac.widget.databinding.AlcFragmentWallpaperItemBinding
import screen.ScreenUtils

/**
 * @Des：壁纸列表
 */
class WallPaperItemFragment : BaseBindingFragment<AlcFragmentWallpaperItemBinding>() {
    private val adapter by lazy { WallPaperAdapter() }

    override fun initViews() {
        // The list is null when arguments or the "Data" entry are missing.
        val list = arguments?.getSerializable("Data") as ArrayList<WallPaper>?
        viewBinding.rvList.addItemDecoration(GridSpacingItemDecoration(3, ScreenUtils.dpToPx(10f), true))
        viewBinding.rvList.adapter = adapter
        adapter.resetNotify(list)
    }


    companion object {
        fun newInstance(list: ArrayList<WallPaper>?): WallPaperItemFragment {
            val bundle = Bundle()
            val instance = WallPaperItemFragment()
            // The key must match the one read in initViews.
            bundle.putSerializable("Data", list)
            instance.arguments = bundle
            return instance
        }
    }
}
