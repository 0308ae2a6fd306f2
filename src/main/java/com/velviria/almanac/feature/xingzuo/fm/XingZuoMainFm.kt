/*
 * The horoscope page in XingZuoYunShiUI: asks XingZuoMainVm for today's reading of the sign of the
 * current archive's birthday, shows it (sign, day, scores, lucky colour and number, summary), and
 * reloads it when the page is shown again after the archive changed.
 */
package com.velviria.almanac.feature.xingzuo.fm

import androidx.fragment.app.viewModels
import app.vip.RecordManager
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.XingzuoFmMainBinding
import com.velviria.almanac.feature.xingzuo.vm.XingZuoMainVm
import com.velviria.almanac.fragment.BaseBindingFragment
import java.util.Calendar

class XingZuoMainFm : BaseBindingFragment<XingzuoFmMainBinding>() {

    private val mainVm by viewModels<XingZuoMainVm>()
    private var archive: Any? = null

    override fun initBinding(binding: XingzuoFmMainBinding) {
        binding.lifecycleOwner = viewLifecycleOwner
    }

    override fun initViews() {
        archive = RecordManager.currentRecord.value
        mainVm.selectData.observe(viewLifecycleOwner) { day ->
            viewBinding.run {
                tvName.text = day?.constellation ?: ""
                tvDate.text = day?.date ?: ""
                val scores = listOf(tvZongHe to day?.zongHe, tvAiQing to day?.aiQing, tvShiYe to day?.shiYe, tvCaiYun to day?.caiYun, tvJianKang to day?.jianKang)
                val labels = resources.getStringArray(R.array.xingzuo_score_labels)
                scores.forEachIndexed { i, (view, score) ->
                    view.text = if (day == null) "" else getString(R.string.xingzuo_score, labels[i], score)
                }
                tvLucky.text = if (day == null) "" else getString(R.string.xingzuo_lucky, day.luckyColor ?: "", day.luckyNumber)
                tvSummary.text = day?.summary ?: ""
            }
        }
        mainVm.setSelectCalendar(Calendar.getInstance())
    }

    override fun onResume() {
        super.onResume()
        val current = RecordManager.currentRecord.value
        if (current !== archive) {
            archive = current
            mainVm.onArchivesChange()
        }
    }
}
