/*
 * Shows a chart analysis screen and keeps it in step with the view model. Each analyseData update
 * turns the wuXing scores into arc items and the shiShen scores into histogram bars. The retry
 * button and every record change reload data, and a true subscription value calls onPayVIPSuccess.
 * initBinding gives the layout its view model and list adapters, each adapter mapping one item
 * class to its item binder, while initViews wires up the observers.
 */
package com.velviria.almanac.fate.fragment

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.appendColored
import com.velviria.almanac.expansion.insertSeparator
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.AnalyseCauseData
import com.velviria.almanac.fate.databinding.YunshiFragmentAnalyseCauseBinding
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseGuirenImgBinding
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseHoutianShiShenBinding
import com.velviria.almanac.fate.viewModel.AnalyseCauseVm
import com.velviria.almanac.fate.widget.RArcView
import com.velviria.almanac.fate.widget.RArcView.ScoreItem
import com.velviria.almanac.fate.widget.RHistogramView
import com.velviria.almanac.fate.widget.RHistogramView.XItem
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.FragmentLauncher
import com.velviria.almanac.util.res.ResourceUtils
import app.vip.RecordManager
import app.vip.VipManager
import display.DisplayUtils
import oms.mmc.fast.multitype.RAdapter

/**
 * des:命盘--命格分析
 */
class AnalyseCauseFragment : BaseBindingFragment<YunshiFragmentAnalyseCauseBinding>() {

    private val viewModel by viewModels<AnalyseCauseVm>()
    private val launcher by lazy {FragmentLauncher(this)  }

    /**
     * Reading launcher in onCreate forces the lazy FragmentLauncher to be built while the fragment
     * is being created, not at its first later use.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver{
            override fun onCreate(owner: LifecycleOwner) {
                launcher
            }
        })
    }

    override fun initViews() {
        // The retry calls loadData with no record, unlike the record observer below, which passes
        // the current record.
        viewBinding.stateView.setOnRetryClickListener {
            viewModel.loadData()
        }
        viewModel.analyseData.observe(this){
            val arcData = mutableListOf<ScoreItem>()
            // A null score counts as 0.0 and is scaled by 100, so 0.35 gives an arc value of 35.0.
            // A null wuXing list leaves arcData empty, and the arc view still gets that empty
            // list.
            it.baZi?.xianTian?.wuXing?.forEach { wuXing->
                arcData.add(ScoreItem((wuXing.score?:0.0)*100,wuXing.color))
            }
            val histogramData = arrayListOf<XItem>()
            // A null title becomes an empty label. The bar value is truncated by toInt, so a score
            // of 0.427 gives 42.7 and then 42.
            it.baZi?.houTian?.baZi?.shiShen?.forEach { shishen->
                histogramData.add(XItem(shishen.title?.insertSeparator("\n")?.toString()?:"",((shishen.score?:0.0)*100).toInt()))
            }
            viewBinding.blockHouTian.vRHistogramView.apply {
                // The two size arguments are given in dp and converted to pixels for the current
                // screen density.
                updateStyle(null, null, null, 0, null, null, DisplayUtils.dp2px(14f), DisplayUtils.dp2px(12f), 2)
                // The axis labels are always "0" to "5", whatever values the bars hold.
                setData(RHistogramView.ChartData(histogramData,arrayListOf("0","1","2","3","4","5")))
            }
            viewBinding.blockPower.vRArcView.setData(arcData)
        }
        //支付成功监听
        VipManager.instance.subscribedLive.observe(this) {
            // Only true emissions act; false values are ignored.
            if (it) {
                viewModel.onPayVIPSuccess()
            }
        }
        //监听档期改变
        RecordManager.instance.currentRecord.observe(this) { record->
            viewModel.loadData(record)
        }
    }


    override fun initBinding(binding: YunshiFragmentAnalyseCauseBinding) {
        // The fragment is passed both as the owner and as the host, so the view model's loading
        // state drives a dialog on this screen.
        viewModel.observeLoadingDialog(this, this)
        binding.vm = viewModel

        binding.houTianShiShenAdapter = RAdapter().apply {
            register(AnalyseCauseData.ShiShen::class.java, HouTianShiShenAdapter())
        }


        // The two image lists get separate RAdapter instances. Both use ImgAdapter for the Img
        // class, yet each keeps its own items.
        binding.guiRenImgAdapter = RAdapter().apply {
            register(AnalyseCauseData.Img::class.java, ImgAdapter())
        }

        binding.xiaoRenImgAdapter = RAdapter().apply {
            register(AnalyseCauseData.Img::class.java, ImgAdapter())
        }

        // This adapter has no item types registered here.
        binding.adapter = RAdapter()
    }

    private inner class HouTianShiShenAdapter : ItemBinder<AnalyseCauseData.ShiShen, YunshiItemAnalyseCauseHoutianShiShenBinding>() {
        override fun bind(
            binding: YunshiItemAnalyseCauseHoutianShiShenBinding,
            data: AnalyseCauseData.ShiShen,
            holder: RecyclerHolder
        ) {
            // Builds the title, then the fixed string in grey, then data.mean in the second
            // colour. The order of the appends sets the text order.
            val str = SpannableStringBuilder()
            str.append(data.title)
            str.appendColored(
                ResourceUtils.getString(R.string.yunshi_bzmp_houtiannengli),
                ResourceUtils.getColor(R.color.yunshi_color_666666)
            )
            str.appendColored(
                data.mean,
                ResourceUtils.getColor(R.color.yunshi_color_c69f61)
            )
            // The styled text goes to the layout's content variable instead of being set on a view
            // directly.
            binding.content = str
        }

        override fun onCreateBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): YunshiItemAnalyseCauseHoutianShiShenBinding {
            // attachToParent is false because RecyclerView attaches item views itself.
            return YunshiItemAnalyseCauseHoutianShiShenBinding.inflate(inflater, parent, false)
        }
    }


    private inner class ImgAdapter : ItemBinder<AnalyseCauseData.Img, YunshiItemAnalyseCauseGuirenImgBinding>() {
        override fun bind(
            binding: YunshiItemAnalyseCauseGuirenImgBinding,
            data: AnalyseCauseData.Img,
            holder: RecyclerHolder
        ) {
            // The whole Img object goes to the layout, whose bindings choose which fields to show.
            binding.data = data
        }

        override fun onCreateBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): YunshiItemAnalyseCauseGuirenImgBinding {
            return YunshiItemAnalyseCauseGuirenImgBinding.inflate(inflater, parent, false)
        }
    }

}
