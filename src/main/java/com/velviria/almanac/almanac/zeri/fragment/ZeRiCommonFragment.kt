/*
 * The ordinary date-picking page: the yi matters in their groups, with the zeri page's banner and
 * ad blocks around them (ZeRiCommonVm orders them). A tap on a matter lists its good days.
 */
package com.velviria.almanac.almanac.zeri.fragment

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import calendar.CalendarLogger
import com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriCommonBinding
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.almanac.zeri.provider.ZeriYijiGroupBinder
import com.velviria.almanac.almanac.zeri.vm.ZeRiCommonVm
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.fragment.BaseBindingFragment
import oms.mmc.bcpage.util.BCPageCommonHelper

class ZeRiCommonFragment : BaseBindingFragment<AlmanacFragmentZeriCommonBinding>() {
    private val vm by viewModels<ZeRiCommonVm>()
    private val adapter by lazy { BaseMultiTypeAdapter() }

    override fun initViews() {
        adapter.register(ZeriTabInfo::class.java, ZeriYijiGroupBinder(true) {
            CalendarLogger.onZeriTypeClick(requireContext(), it)
        })
        BCPageCommonHelper.bindPage(requireActivity(), adapter, getDefaultPageConfig())
        viewBinding.rvViews.layoutManager = LinearLayoutManager(context)
        viewBinding.rvViews.adapter = adapter
        vm.itemList.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        vm.scrollToTop.observe(viewLifecycleOwner) {
            if (it == true) viewBinding.rvViews.scrollToPosition(0)
        }
        vm.loadData()
    }
}
