/*
 * One page of the date-picking result screen: the days of the coming three months whose 宜 (or 忌,
 * for a ji matter) holds the matter, found by ZeRiHighResultVm; a tapped day opens its detail.
 */
package com.velviria.almanac.almanac.zeri.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriResultBinding
import com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriResultBinding
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm
import com.velviria.almanac.almanac.zeri.vm.ZeRiResultVm
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import calendar.CalendarLogger
import java.util.Calendar

/**
 * ZeRiHighResultVm finds the days that are listed. ZeRiResultVm is loaded with the same matter for
 * the rest of the page.
 */
class ZeRiResultFragment : BaseBindingFragment<AlmanacFragmentZeriResultBinding>() {
    private val resultVm by viewModels<ZeRiHighResultVm>()
    private val pageVm by viewModels<ZeRiResultVm>()
    private val adapter by lazy { BaseMultiTypeAdapter() }

    /**
     * Read lazily from the "ext_data" argument that newInstance sets. Creating the fragment
     * without that argument makes the first read throw.
     */
    private val zeriType by lazy { requireArguments().getSerializable("ext_data") as ZeriType }

    override fun initViews() {
        adapter.register(ResultData.Item::class.java, ResultBinder())
        viewBinding.rvResult.adapter = adapter
        // Only ResultData.Item entries are kept, because that is the only type registered with the
        // adapter.
        resultVm.itemsObserver.observe(viewLifecycleOwner) { list ->
            adapter.resetNotify(list.filterIsInstance<ResultData.Item>())
        }
    }

    /**
     * The search starts now and ends three calendar months later. For example, it runs from 15
     * January to 15 April. Calendar.add clamps the day, so 31 January ends on 30 April, or on the
     * 29th in a leap year.
     */
    override fun onLazyLoad() {
        // No birthdays are known here: they go as the epoch, as the detail screen sends them.
        val noBirthday = Calendar.getInstance().apply { timeInMillis = 0 }
        val start = Calendar.getInstance()
        val end = Calendar.getInstance().apply { add(Calendar.MONTH, 3) }
        resultVm.findLuckDay(zeriType, noBirthday, noBirthday, start, end)
        // The page data is loaded for the same matter right after the day search is started.
        pageVm.loadPageData(zeriType)
    }

    fun scrollToTop() {
        viewBinding.rvResult.scrollToPosition(0)
    }

    private inner class ResultBinder : ItemBinder<ResultData.Item, AlmanacBinderZeriResultBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderZeriResultBinding =
            AlmanacBinderZeriResultBinding.inflate(inflater, parent, false)

        override fun bindItem(binding: AlmanacBinderZeriResultBinding, item: ResultData.Item, holder: RecyclerHolder) {
            binding.tvDate.text = "${item.year}-${item.month}-${item.day} ${item.week}"
            // The label reads 宜 for a yi matter and 忌 otherwise, followed by the day's matter
            // text.
            binding.tvDesc.text = "${item.lunar} ${item.jia_zi} ${if (zeriType.isYi) "宜" else "忌"}${item.yi}"
            binding.root.setOnClick {
                // bindingAdapterPosition is read when the row is clicked, not when it is bound, so
                // it reflects the row's current place in the list.
                CalendarLogger.openDetail(it.context, item, holder.bindingAdapterPosition, 1)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: ZeriType): ZeRiResultFragment = ZeRiResultFragment().apply {
            arguments = Bundle().apply { putSerializable("ext_data", type) }
        }
    }
}
