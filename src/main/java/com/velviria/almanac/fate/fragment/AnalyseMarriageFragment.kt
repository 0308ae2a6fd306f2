/*
 * Shows a marriage analysis screen built from the view model's analyseData. Each emission turns
 * the yearly levels into a line graph and the two peach blossom counts into a two-bar histogram.
 * Four RAdapter lists are handed to the layout through data binding, and the layout fills them.
 * Data reloads when the current record changes and on retry. A VIP subscription is passed on to
 * the view model.
 */
package com.velviria.almanac.fate.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velviria.almanac.fate.R
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.fate.bean.AnalyseMarriageData
import com.velviria.almanac.fate.databinding.YunshiFragmentAnalyseMarriageBinding
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseMarriagePeachShiyiBinding
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseMarriageShiyiBinding
import com.velviria.almanac.fate.viewModel.AnalyseMarriageVm
import com.velviria.almanac.fate.widget.LinearGraphView
import com.velviria.almanac.fate.widget.RHistogramView
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.FragmentLauncher
import com.velviria.almanac.util.res.ResourceUtils
import display.DisplayUtils
import app.vip.RecordManager
import app.vip.VipManager
import kotlin.text.toDoubleOrNull
import kotlin.text.toIntOrNull
import oms.mmc.fast.multitype.RAdapter

/**
 * 婚缘
 */
class AnalyseMarriageFragment : BaseBindingFragment<YunshiFragmentAnalyseMarriageBinding>() {

    private val viewModel by viewModels<AnalyseMarriageVm>()
    /**
     * Built on first access. The init observer makes that happen at onCreate.
     */
    private val launcher by lazy {
        FragmentLauncher(
            this
        )
    }

    init {
        // Creates the launcher as soon as the fragment reaches onCreate
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Reading the property only runs the lazy initializer. The result is not used
                // here.
                launcher
            }
        })
    }

    override fun initViews() {
        // Retry calls loadData with no argument, while the record observer below passes the
        // record.
        viewBinding.stateView.setOnRetryClickListener {
            viewModel.loadData()
        }

        viewBinding.blockXianTian.histogramView.updateStyle(
            lineColor = 0,
            textSize = DisplayUtils.dp2px(14f),
            textMarginTop = DisplayUtils.dp2px(12f),
            lineWidth = 2
        )

        viewBinding.blockZhengYuanYear.linearGraphView.updateStyle(
            textMarginTop = DisplayUtils.dp2px(8f)
        )

        viewModel.analyseData.observe(this) {
            val xItems = arrayListOf<LinearGraphView.XItem>()
            // A missing or non-numeric level counts as 0. Each level is multiplied by 25, so level
            // 3 plots at 75 and level 4 at 100. Each point is labelled with the year plus the
            // localized year suffix.
            it.zhengYuan?.year?.years?.forEach { yearItem ->
                val level = yearItem.level?.toIntOrNull() ?: 0
                xItems.add(
                    LinearGraphView.XItem(
                        "${yearItem.year}${ResourceUtils.getString(R.string.yunshi_bzmp_year)}",
                        level * 25
                    )
                )
            }
            viewBinding.blockZhengYuanYear.linearGraphView.setData(
                LinearGraphView.GraphData(
                    xItems,
                    arrayListOf(
                        "", "", "", "", "", ""
                    )
                )
            )

            // Each count is treated as out of 6 and scaled to a percentage, then truncated by
            // toInt. For example, 3 gives 50 and 4 gives 66.67, which becomes 66. A missing or
            // non-numeric count gives 0. The axis labels "0" to "6" match that range.
            viewBinding.blockXianTian.histogramView.setData(
                RHistogramView.ChartData(
                    arrayListOf(
                        RHistogramView.XItem(
                            ResourceUtils.getString(R.string.yunshi_bzmp_zhengtaohua),
                            ((it.ganQing?.peach?.positiveCount?.toDoubleOrNull() ?: 0.0) * 100.0 / 6.0).toInt(),
                            Color.parseColor("#F66CA0")
                        ),
                        RHistogramView.XItem(
                            ResourceUtils.getString(R.string.yunshi_bzmp_lantaohua),
                            ((it.ganQing?.peach?.negativeCount?.toDoubleOrNull() ?: 0.0) * 100.0 / 6.0).toInt(),
                            Color.parseColor("#D59C63")
                        )
                    ),
                    arrayListOf(
                        "0",
                        "1",
                        "2",
                        "3",
                        "4",
                        "5",
                        "6"
                    )
                )
            )

        }

        VipManager.instance.subscribedLiveData.observe(this) {
            // Only a true value is acted on. A false emission does nothing.
            if (it) {
                viewModel.onPayVIPSuccess()
            }
        }
        // Every emitted record, including any value the LiveData already holds when observation
        // starts, triggers a full reload for that record.
        RecordManager.instance.currentRecordLiveData.observe(this) {
            viewModel.loadData(it)
        }
    }

    override fun initBinding(binding: YunshiFragmentAnalyseMarriageBinding) {

        viewModel.observeLoadingDialog(this, this)
        binding.vm = viewModel

        // Each of the four lists gets its own RAdapter instance. The two plain lists take Dec
        // items and the two peach lists take PeachDec items.
        binding.bzShiYiAdapter = RAdapter().also {
            it.register(AnalyseMarriageData.Dec::class.java, DecAdapter())
        }

        binding.qingGanShiYiAdapter = RAdapter().also {
            it.register(AnalyseMarriageData.Dec::class.java, DecAdapter())
        }

        binding.zhengTaoShiYiAdapter = RAdapter().also {
            it.register(AnalyseMarriageData.PeachDec::class.java, PeachDecAdapter())
        }

        binding.lanTaoShiYiAdapter = RAdapter().also {
            it.register(AnalyseMarriageData.PeachDec::class.java, PeachDecAdapter())
        }

    }

    /**
     * Binds one Dec row by handing the item to the layout's data variable. The layout expressions
     * do the rest.
     */
    private inner class DecAdapter :
        ItemBinder<AnalyseMarriageData.Dec, YunshiItemAnalyseMarriageShiyiBinding>() {
        override fun onBindViewBinding(
            binding: YunshiItemAnalyseMarriageShiyiBinding,
            data: AnalyseMarriageData.Dec,
            holder: RecyclerHolder
        ) {
            binding.data = data
        }

        override fun onCreateViewBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): YunshiItemAnalyseMarriageShiyiBinding {
            // attachToParent is false because the RecyclerView adds the row view itself.
            return YunshiItemAnalyseMarriageShiyiBinding.inflate(inflater, parent, false)
        }

    }

    /**
     * Declared inner so that rows can call the fragment's viewModel to build their explanation
     * text.
     */
    private inner class PeachDecAdapter :
        ItemBinder<AnalyseMarriageData.PeachDec, YunshiItemAnalyseMarriagePeachShiyiBinding>() {
        override fun onBindViewBinding(
            binding: YunshiItemAnalyseMarriagePeachShiyiBinding,
            data: AnalyseMarriageData.PeachDec,
            holder: RecyclerHolder
        ) {
            binding.data = data
            // Null entries in explain are dropped before the call. When explain itself is null,
            // getShiYi receives null.
            binding.shiYiContent = viewModel.getShiYi(data.explain?.filterNotNull())
        }

        override fun onCreateViewBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): YunshiItemAnalyseMarriagePeachShiyiBinding {
            return YunshiItemAnalyseMarriagePeachShiyiBinding.inflate(inflater, parent, false)
        }

    }

}
