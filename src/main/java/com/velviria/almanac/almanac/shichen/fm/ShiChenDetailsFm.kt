/*
 * Shows one time period's details by reading the activity-scoped ShiChenDetailsVm, picking the
 * entry at this fragment's own position and binding it with a fresh folklore adapter.
 */
package com.velviria.almanac.almanac.shichen.fm

import androidx.fragment.app.activityViewModels

import com.velviria.almanac.almanac.databinding.AlmanacFmShichenDetailsBinding
import com.velviria.almanac.almanac.shichen.adapter.ShiChenFolkloreAdapter
import com.velviria.almanac.almanac.shichen.vm.ShiChenDetailsVm
import com.velviria.almanac.fragment.BaseBindingFragment

/**
 *
 * 类描述：时辰详情Fm类
 */
class ShiChenDetailsFm : BaseBindingFragment<AlmanacFmShichenDetailsBinding>() {
    /**
     * Set through setPosition before the view is built, because initViews copies it into
     * currentIndex only once.
     */
    private var position: Int = 0
    private val detailsVm by activityViewModels<ShiChenDetailsVm>()

    override fun onLazyLoad() {

    }

    override fun initViews() {
        viewBinding.lifecycleOwner = this
        viewBinding.currentIndex = position
        viewBinding.vm = detailsVm
        viewBinding.adapter = ShiChenFolkloreAdapter()
        // Each new list re-selects this fragment's entry; an index past the list end yields null.
        detailsVm.shiChenInfo.observe(this) {
            viewBinding.shiChenInfo = detailsVm.getShiChenInfo(it, position)
        }
    }

    /**
     * 设置当前列表位置
     */
    fun setPosition(position: Int): ShiChenDetailsFm {
        this.position = position
        return this
    }
}
