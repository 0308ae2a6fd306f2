/*
 * Renders a list row holding a four-column grid of icons, each of which passes its value to the
 * zodiac service's openPick when tapped. createBinding attaches the grid layout and a
 * PickItemAdapter once, and bindItem later pushes each IconData's icons into that same adapter.
 */
package com.velviria.almanac.shengxiao.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemMorePickBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPeiduiMoreBinding
import com.velviria.almanac.util.res.ResourceUtils
import service.ServiceLocator
import analytics.Analytics
import screen.ScreenUtils
import util.display.DensityUtils

class PaiHangMoreBinder : ItemBinder<PaiHangMoreBinder.IconData, ShengxiaoItemPeiduiMoreBinding>() {
    /**
     * Each Int is both the drawable-name suffix and the index handed to the zodiac service.
     */
    class IconData(val icons: List<Int>? = null)

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemPeiduiMoreBinding {
        /**
         * bindItem only updates rvSub if it finds a PickItemAdapter there, so the adapter must be
         * set here first.
         */
        return ShengxiaoItemPeiduiMoreBinding.inflate(inflater, parent, false).apply {
            rvSub.apply {
                layoutManager = GridLayoutManager(parent.context, 4)
                adapter = PickItemAdapter()
            }
        }
    }

    private inner class PickItemAdapter : BaseBindingAdapter<Any, ShengxiaoItemMorePickBinding>() {
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemMorePickBinding,
            data: Any
        ) {
            // Items come from IconData.icons, so the cast holds; a non-Int item would throw here.
            bindIcon(holder, binding, data as Int)
        }

        fun bindIcon(
            holder: RecyclerHolder,
            binding: ShengxiaoItemMorePickBinding,
            index: Int
        ) {
            // Four columns share the screen width with five 12dp gaps
            val emptyWid = DensityUtils.dpToPx(12f) * 5
            // Example: a 1080px screen with 12dp = 36px gives (1080 - 180) / 4 = 225px square
            // cells.
            val width = (ScreenUtils.getScreenWidth() - emptyWid) / 4
            // Resolved by name at runtime, so a shengxiao_icon_ drawable must exist for every icon
            // value.
            val res = ResourceUtils.getDrawableId(
                holder.context,
                "shengxiao_icon_$index"
            )

            binding.ivIcon.layoutParams = ViewGroup.LayoutParams(width, width)
            binding.ivIcon.setImageResource(res)
            binding.ivIcon.setOnClick {
                val singleton = ServiceLocator.getInstance().getShengxiaoProvider()
                singleton.openSelvoVikByType(holder.context, index)
                // The event label is one-based, so icon 0 is reported as 1.
                Analytics.trackEvent(
                    holder.context,
                    "V215_zodiac_list_moreCard_click",
                    "${index + 1}"
                )
            }
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ShengxiaoItemMorePickBinding {
            return ShengxiaoItemMorePickBinding.inflate(parent.layoutInflater, parent, false)
        }
    }

    override fun bindItem(
        binding: ShengxiaoItemPeiduiMoreBinding,
        item: IconData,
        holder: RecyclerHolder
    ) {
        (binding.rvSub.adapter as? PickItemAdapter)?.resetNotify(item.icons)
        // Keeps the inner grid out of nested scrolling, so scrolling is left to the outer list.
        binding.rvSub.isNestedScrollingEnabled = false
    }
}
