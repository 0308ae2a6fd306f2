/*
 * Shows a multi-type list of widget entries loaded through WidgetViewModel and opens the screen
 * linked to a tapped entry. The adapter maps each row class to a binder, and every binder's click
 * callback leads to jumpAction. jumpAction logs the click and picks a target activity class from
 * the entry's sign, mostly through providers from ServiceLocator. It then starts that activity
 * with the sign and image as extras. initViews puts the adapter and view model into the binding
 * and starts the first load, which the retry button repeats.
 */
package com.velviria.almanac.widget.fragment

import analytics.Analytics
import android.content.Intent
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
import com.velviria.almanac.widget.adapter.BannerWidgetBinder
import com.velviria.almanac.widget.adapter.CardWidgetBinder
import com.velviria.almanac.widget.adapter.ListWidgetBinder
import com.velviria.almanac.widget.adapter.ToolWidgetBinder
import com.velviria.almanac.widget.adapter.Widget1Binder
import com.velviria.almanac.widget.adapter.Widget2Binder
import com.velviria.almanac.widget.databinding.AlcFragmentWidgetItemBinding
import com.velviria.almanac.widget.vm.WidgetViewModel
import service.ServiceLocator

class WidgetItemFragment : BaseBindingFragment<AlcFragmentWidgetItemBinding>() {
    companion object {
        fun newInstance(): WidgetItemFragment {
            return WidgetItemFragment()
        }
    }

    private val viewModel by viewModels<WidgetViewModel>()
    /**
     * The adapter is built on first read, which happens in initViews, so the binders are
     * registered once per fragment instance.
     */
    private val adapter by lazy {
        val adapter = BaseMultiTypeAdapter()
        adapter.register(BannerWidgetBinder.Item::class, BannerWidgetBinder { it ->
            jumpAction(it)
        })
        adapter.register(ListWidgetBinder.Item::class, ListWidgetBinder { it ->
            jumpAction(it)
        })
        adapter.register(CardWidgetBinder.Item::class, CardWidgetBinder { it ->
            jumpAction(it)
        })
        adapter.register(ToolWidgetBinder.Item::class, ToolWidgetBinder { it ->
            jumpAction(it)
        })
        // the rows that WidgetViewModel makes of the hot block
        adapter.register(Widget1Binder.Widget1Row::class, Widget1Binder(::jumpAction))
        adapter.register(Widget2Binder.Widget2Row::class, Widget2Binder(::jumpAction))
        adapter
    }

    private fun jumpAction(it: WidgetItemBean?) {
        // This stays null unless a branch below matches, and a null target means no activity
        // starts.
        var target = null as Class<*>?
        val type = it?.sign
        // The event is logged before any check, so a tap is counted even when the item is null or
        // its sign matches nothing. A null item sends a null label.
        Analytics.onEvent(activity, "V219_widgetMain_widget_click", type)
        if (type != null) {
            // Matching is by substring and the first branch that matches wins. For example, a sign
            // containing both gj_dzmy and ys_bzpp opens WoodFishConfigActivity, because that
            // branch is tested earlier.
            if (type.contains("qfky_qfmd_mv")) {
                target = ServiceLocator.getInstance().getQfkyProvider().getQfmdMvActivityClass()
            } else if (type.contains("qfky_qfmd_s")) {
                target = ServiceLocator.getInstance().getQfkyProvider().getQfmdSActivityClass()
            } else if (type.contains("gj_dzmy")) {
                target = WoodFishConfigActivity::class.java
            } else if (type.contains("ys_sxyc")) {
                target = ServiceLocator.getInstance().getSxycProvider().getMainActivity()
            } else if (type.contains("qfky_ddfy_mv")) {
                target = ServiceLocator.getInstance().getQfkyProvider().getDdfyMvActivityClass()
            } else if (type.contains("qfky_ddfy_s")) {
                target = ServiceLocator.getInstance().getQfkyProvider().getDdfySActivityClass()
            } else if (type.contains("ys_bzpp")) {
                target = ServiceLocator.getInstance().getBzppProvider().getMainActivity()
            } else if (type.contains("ys_zwds")) {
                target = ServiceLocator.getInstance().getZwdsProvider().getMainActivity()
            } else if (type.contains("gj_mylq")) {
                target = ServiceLocator.getInstance().getMylqProvider().getMainActivity()
            } else if (type.contains("qfky_qft")) {
                target = ServiceLocator.getInstance().getQfkyProvider().getQftActivityClass()
            }
        }
        if (target != null) {
            // TYPE carries the whole sign, not only the matched key. FROM is always 0 from this
            // screen, and Data is the item's img as it stands.
            val intent = Intent(context, target)
            intent.putExtra("FROM", 0)
            intent.putExtra("TYPE", type)
            intent.putExtra("Data", it?.img)
            context?.startActivity(intent)
        }
    }

    override fun initViews() {
        viewBinding.adapter = adapter
        viewBinding.vm = viewModel
        // The same key is used for the first load and for every retry.
        viewModel.getWidgetList("rmzj")
        viewBinding.stateView.setOnRetryClickListener {
            viewModel.getWidgetList("rmzj")
        }
    }
}
