/*
 * Shows a wealth analysis screen by binding AnalyseCaiYunVm and four list adapters to the layout,
 * then reacting to view model LiveData. Loading starts when RecordManager emits a current record,
 * which is passed to viewModel.loadData. Each analyseData emission then updates the pyramid step,
 * the DaYun grid width and two line graphs. A VIP subscription turning true calls onPayVIPSuccess
 * on the view model. The item binders read the view model's GeJu score level at bind time, so the
 * pyramid highlight follows the view model state at that moment.
 */
package com.velviria.almanac.fate.fragment

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.fate.bean.AnalyseCaiYunData
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.fate.databinding.YunshiFragmentAnalyseCaiyunBinding
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunGejuPyramidBinding
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunInvestImgBinding
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunStageDayunBinding
import com.velviria.almanac.fate.viewModel.AnalyseCaiYunVm
import com.velviria.almanac.fate.widget.LinearGraphView
import com.velviria.almanac.fragment.BaseBindingFragment
import kotlin.math.max
import oms.mmc.fast.multitype.RAdapter
import app.text2.appendColorString
import app.vip.RecordManager
import app.vip.VipManager

class AnalyseCaiYunFragment : BaseBindingFragment<YunshiFragmentAnalyseCaiyunBinding>() {
    private val viewModel by viewModels<AnalyseCaiYunVm>()

    /**
     * The adapters are set here, before any data arrives. The suggestion and not-recommended lists
     * each get their own DecAdapter instance.
     */
    override fun initBinding(binding: YunshiFragmentAnalyseCaiyunBinding) {
        viewModel.observeLoadingDialog(this, this)
        binding.vm = viewModel

        binding.pyramidAdapter = RAdapter().apply {
            register(String::class.java, PyramidAdapter())
        }
        binding.qiDaYunAdapter = RAdapter().apply {
            register(ColorBaZiPan.DaYun::class.java, QiDaYunAdapter())
        }
        binding.suggestionAdapter = RAdapter().apply {
            register(AnalyseCaiYunData.Dec::class.java, DecAdapter())
        }
        binding.notRecommendedAdapter =
            RAdapter().apply {
                register(AnalyseCaiYunData.Dec::class.java, DecAdapter())
            }
        binding.adapter = RAdapter()
    }

    override fun initViews() {
        // Retry calls loadData with no record argument, unlike the record observer below, which
        // passes the emitted record.
        viewBinding.stateView.setOnRetryClickListener {
            viewModel.loadData()
        }

        // Both graphs are styled before the analyseData observer is registered, so the style is in
        // place before the first setData.
        viewBinding.blockStage.linearGraphViewGood.updateStyle(
            null, null, null, null, null, 0, null, null
        )
        viewBinding.blockStage.linearGraphViewBad.updateStyle(
            null, null, null, null, null, 0, null, null
        )

        // The pyramid step counts the other way from the score level. Level 1 gives step 5, and
        // level 5 gives step 1.
        viewModel.analyseData.observe(this) { data ->
            viewBinding.blockGeJu.pyramidView.setSelectedStep(6 - viewModel.getGeJuScoreLevel())

            // The good graph takes its X items from caiFuRiQi and the bad graph from poCaiRiQi. A
            // null anywhere in either chain passes null level_id to getLinearGraphXItems.
            val linearGraphXItems = viewModel.getLinearGraphXItems(data.renShenCaiFu?.caiFuRiQi?.level_id)
            val linearGraphXItems1 = viewModel.getLinearGraphXItems(data.renShenCaiFu?.poCaiRiQi?.level_id)
            viewBinding.blockStage.apply {
                rvDaYun.apply {
                    // The span count equals the number of DaYun entries, so all of them fit in one
                    // row. max keeps it at 1 or more, because GridLayoutManager rejects a span
                    // count below 1. For example, a null or empty list gives 1, and 8 entries give
                    // 8. If no layout manager is set, the update is skipped.
                    val layoutManager = this.layoutManager as GridLayoutManager?
                    val spanCount =
                        max(1, data.renShenCaiFu?.colorBaZiPan?.daYun?.size ?: 0)
                    layoutManager?.spanCount = spanCount
                }

                linearGraphViewGood.setData(
                    LinearGraphView.GraphData(linearGraphXItems, viewModel.goodYKey)
                )

                linearGraphViewBad.setData(
                    LinearGraphView.GraphData(linearGraphXItems1, viewModel.badYKey)
                )
            }
        }

        // Only a true emission is acted on. A false value leaves the view model unchanged.
        VipManager.instance.subscribedLive.observe(this) {
            if (it) {
                viewModel.onPayVIPSuccess()
            }
        }

        // Every record emission reloads the analysis for that record.
        RecordManager.instance.currentRecord.observe(this) {
            viewModel.loadData(it)
        }
    }

    /**
     * 格局用Adapter
     */
    private inner class PyramidAdapter :
        ItemBinder<String, YunshiItemAnalyseCaiyunGejuPyramidBinding>() {
        override fun onBind(
            binding: YunshiItemAnalyseCaiyunGejuPyramidBinding,
            data: String,
            holder: RecyclerHolder
        ) {
            binding.content = data
            // The highlighted row sits at index level minus one. Level 3 highlights position 2,
            // and level 0 gives -1, which matches no row.
            binding.isSelected = viewModel.getGeJuScoreLevel() - 1 == holder.bindingAdapterPosition
        }

        override fun onCreateBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): YunshiItemAnalyseCaiyunGejuPyramidBinding {
            // attachToRoot is false because RecyclerView adds the item view itself.
            return YunshiItemAnalyseCaiyunGejuPyramidBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * 旗大运Adapter
     */
    private inner class QiDaYunAdapter :
        ItemBinder<ColorBaZiPan.DaYun, YunshiItemAnalyseCaiyunStageDayunBinding>() {
        override fun onBind(
            binding: YunshiItemAnalyseCaiyunStageDayunBinding,
            data: ColorBaZiPan.DaYun,
            holder: RecyclerHolder
        ) {
            binding.data = data
            // Each tgdz entry's value is appended in that entry's own color. If tgdz is null, the
            // text is left empty.
            val ssb = SpannableStringBuilder()
            data.tgdz?.forEach {
                appendColorString(ssb, it.value, it.color)
            }
            binding.tgdz = ssb
        }

        override fun onCreateBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): YunshiItemAnalyseCaiyunStageDayunBinding {
            return YunshiItemAnalyseCaiyunStageDayunBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Dec的Adapter
     */
    private inner class DecAdapter :
        ItemBinder<AnalyseCaiYunData.Dec, YunshiItemAnalyseCaiyunInvestImgBinding>() {
        override fun onBind(
            binding: YunshiItemAnalyseCaiyunInvestImgBinding,
            data: AnalyseCaiYunData.Dec,
            holder: RecyclerHolder
        ) {
            // All fields are read from data by the layout binding. No per-item logic runs here.
            binding.data = data
        }

        override fun onCreateBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): YunshiItemAnalyseCaiyunInvestImgBinding {
            return YunshiItemAnalyseCaiyunInvestImgBinding.inflate(inflater, parent, false)
        }
    }
}
