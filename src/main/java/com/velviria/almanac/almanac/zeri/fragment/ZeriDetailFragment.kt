/*
 * The detail of one good day found by a date-picking search: its date, lunar date, matter, score
 * and notes, the hexagram advice and up to four other good days that ZeRiDetailsVm loads, and a
 * link to more good days of the same matter.
 */
package com.velviria.almanac.almanac.zeri.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriDetailBinding
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.vm.ZeRiDetailsVm
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment

class ZeriDetailFragment : BaseBindingFragment<AlmanacFragmentZeriDetailBinding>() {
    private val detailsVm by viewModels<ZeRiDetailsVm>()

    private val item by lazy { requireArguments().getSerializable("ext_data") as ResultData.Item }

    override fun initViews() {
        detailsVm.init(item)
        viewBinding.tvDate.text = "${item.year}-${item.month}-${item.day} ${item.week ?: ""}"
        viewBinding.tvLunar.text = "${item.lunar ?: ""} ${item.jia_zi ?: ""}"
        viewBinding.tvYi.text = "宜${item.yi}  " + getString(R.string.alc_almanac_zeri_item_score_desc, item.score.toString())
        viewBinding.tvDetail.text = item.detail?.joinToString("\n") { "${it.title}：${it.description}" } ?: ""
        viewBinding.btnMore.setOnClick { detailsVm.onMoreLuckDayClick(it) }
        detailsVm.guaxiangData.observe(viewLifecycleOwner) {
            viewBinding.tvGuaXiang.text = "${it.name ?: ""} ${it.content ?: ""}"
        }
        detailsVm.otherLuckDayData.observe(viewLifecycleOwner) { days ->
            viewBinding.tvOtherDays.text = days.joinToString("\n") {
                "${it.solarYear}-${it.solarMonth + 1}-${it.solarDay} ${it.lunarMonthStr}${it.lunarDayStr}"
            }
        }
    }

    override fun onLazyLoad() {
        detailsVm.loadGuaXiang(item)
        detailsVm.loadOtherLuckDay(item)
        detailsVm.loadPageData()
    }

    /** Shares the day's text through the system share sheet. */
    fun goShare() {
        val text = "${viewBinding.tvDate.text} ${viewBinding.tvYi.text}"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, null))
    }

    companion object {
        @JvmStatic
        fun getInstance(item: ResultData.Item): ZeriDetailFragment = ZeriDetailFragment().apply {
            arguments = Bundle().apply { putSerializable("ext_data", item) }
        }
    }
}
