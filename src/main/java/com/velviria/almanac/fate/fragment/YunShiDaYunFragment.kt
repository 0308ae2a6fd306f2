/*
 * Shows data-bound screens backed by DaYunVm, filling two lists through RAdapter: one of
 * ColorBaZiPan.DaYun items and one of DaYunAnalyse items. Each change of
 * RecordManager.currentRecord reloads the view model. Each new dayunData value resizes the chart
 * grid. The lock button sends example records to the VIP page and all other records to the view
 * model's pay dialog. A true VIP subscription value tells the view model that payment succeeded.
 */
package com.velviria.almanac.fate.fragment

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.appendColorText
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.fate.bean.DaYunAnalyse
import com.velviria.almanac.fate.databinding.YunshiFragmentDympDayunBinding
import com.velviria.almanac.fate.databinding.YunshiItemDympDayunBinding
import com.velviria.almanac.fate.databinding.YunshiItemDympDayunQidayunBinding
import com.velviria.almanac.fate.viewModel.DaYunVm
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.FragmentLauncher
import app.vip.RecordManager
import app.vip.VipManager
import module.router.ModuleRouter
import oms.mmc.fast.multitype.RAdapter

class YunShiDaYunFragment : BaseBindingFragment<YunshiFragmentDympDayunBinding>() {

    private val viewModel by viewModels<DaYunVm>()
    private val launcher by lazy {
        FragmentLauncher(this@YunShiDaYunFragment)
    }

    init {
        // Creates the launcher as soon as the fragment is created
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Reading the property is what runs the lazy initializer; the value itself is
                // discarded.
                launcher
            }
        })
    }

    override fun initBinding(binding: YunshiFragmentDympDayunBinding) {
    }

    override fun initViews() {
        viewModel.observeLoadingDialog(this, this)
        viewBinding.vm = viewModel

        // Each RAdapter picks its binder by the item's class, so each list renders only the one
        // type registered here.
        viewBinding.qiDaYunAdapter = RAdapter().apply {
            register(ColorBaZiPan.DaYun::class.java, QiDaYunItemAdapter())
        }
        viewBinding.adapter = RAdapter().apply {
            register(DaYunAnalyse::class.java, DaYunAnalyseAdapter())
        }

        // The retry reload passes no record, unlike the reload driven by currentRecord below.
        viewBinding.stateView.setOnRetryClickListener {
            viewModel.loadData()
        }
        viewBinding.btnLock.setOnClick {
            // The clicked view is passed on to the pay dialog only for records that are not
            // examples.
            if (RecordManager.isExample(viewModel.recordModel.value)) {
                ModuleRouter.openVipPage(launcher)
            } else {
                viewModel.showPayDialog(it)
            }
        }
        // The grid gets one column per DaYun entry, so all entries share one row. With 8 entries,
        // spanCount is 8; a null anywhere in the chain gives 1, and an empty list gives 0, which
        // coerceAtLeast raises to 1, since GridLayoutManager rejects counts below 1.
        viewModel.dayunData.observe(this) {
            (viewBinding.rvDaYunChart.layoutManager as GridLayoutManager)
                .spanCount = ((it.shiniandayun?.daYunPaiPan?.colorBaZiPan?.daYun?.size) ?: 1).coerceAtLeast(1)
        }

        VipManager.subscribedLive.observe(this) { subscribed ->
            if (subscribed) {
                viewModel.onPayVIPSuccess()
            }
        }

        // Fires for the current value on observe as well as for each later change, passing the
        // record to loadData.
        RecordManager.currentRecord.observe(this) { record ->
            viewModel.loadData(record)
        }
    }

    private class QiDaYunItemAdapter : ItemBinder<ColorBaZiPan.DaYun, YunshiItemDympDayunQidayunBinding>() {
        override fun onBind(
            binding: YunshiItemDympDayunQidayunBinding,
            data: ColorBaZiPan.DaYun,
            holder: RecyclerHolder
        ) {
            binding.data = data
            // Appends each tgdz segment in list order, each in its own color; a null list leaves
            // the text empty.
            binding.tgdz = SpannableStringBuilder().apply {
                data.tgdz?.forEach {
                    appendColorText(it.value, it.color)
                }
            }
        }

        override fun onCreateBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): YunshiItemDympDayunQidayunBinding {
            // The parent is passed only for layout params; RecyclerView attaches the view itself,
            // hence false.
            return YunshiItemDympDayunQidayunBinding.inflate(inflater, parent, false)
        }
    }

    private class DaYunAnalyseAdapter : ItemBinder<DaYunAnalyse, YunshiItemDympDayunBinding>() {
        override fun onBind(binding: YunshiItemDympDayunBinding, data: DaYunAnalyse, holder: RecyclerHolder) {
            binding.data = data
        }

        override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): YunshiItemDympDayunBinding {
            return YunshiItemDympDayunBinding.inflate(inflater, parent, false)
        }
    }
}
