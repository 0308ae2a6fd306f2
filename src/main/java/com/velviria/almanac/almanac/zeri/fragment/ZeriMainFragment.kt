/*
 * Shows tab groups for the isYi flag. initViews registers a group binder whose label click does
 * three things: it stores the chosen type's name under a channel key, logs it, and marks the host
 * activity's result as OK. initViews then fills the adapter from ZeriTabRepository. Because isYi
 * is read inside initViews, setType must run before the views are built.
 */
package com.velviria.almanac.almanac.zeri.fragment

import android.app.Activity
import android.os.Bundle
import com.velviria.almanac.almanac.databinding.AlmanacZeriMainFragmentBinding
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.almanac.zeri.provider.ZeriYijiGroupBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.fragment.BaseBindingFragment
import channel.ChannelHelper
import calendar.CalendarLogger
import repository.ZeriTabRepository

class ZeriMainFragment : BaseBindingFragment<AlmanacZeriMainFragmentBinding>() {
    private val adapter: BaseMultiTypeAdapter by lazy { BaseMultiTypeAdapter() }
    private var isYi: Boolean = true

    override fun initViews() {
        arguments?.let { isYi = it.getBoolean("zeri_is_yi", isYi) }
        adapter.register(
            ZeriTabInfo::class.java, ZeriYijiGroupBinder(isYi) {
                ChannelHelper.putString(context, ChannelHelper.buildKey("zeri_type"), it.name)
                CalendarLogger.logSelect(context, it)
                activity?.setResult(Activity.RESULT_OK)
            })
        val data = ZeriTabRepository.getTabInfos(context, isYi)
        adapter.items = data
        viewBinding.rvContent.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun setType(isYi: Boolean): ZeriMainFragment {
        this.isYi = isYi
        (arguments ?: Bundle().also { arguments = it }).putBoolean("zeri_is_yi", isYi)
        return this
    }
}
