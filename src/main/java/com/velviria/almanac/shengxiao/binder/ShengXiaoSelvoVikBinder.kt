/*
 * Shows a zodiac character item as a horizontal strip of cards: general, male and female, each
 * titled from string resources. createBinding sets up the layout manager and card adapter once per
 * item view, and bindItem rebuilds the card list and hands it to that adapter. Each card shows the
 * description lines of its first detail entry, plus a nested list of sub-descriptions that has its
 * own adapter. The total button and each card's detail button open the character screen through
 * ServiceLocator and log an analytics event chosen by dayType.
 */
package com.velviria.almanac.shengxiao.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.bean.SelvoVikCard
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemSelvovikBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemSelvovikSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikViewBinding
import com.velviria.almanac.util.res.ResourceUtils
import service.ServiceLocator
import analytics.Analytics
import storage.KeyValueStore
import util.display.DensityUtils

class ShengXiaoSelvoVikBinder(private val dayType: Int) :
    ItemBinder<ShengXiaoSelvoVikBinder.Item, ShengxiaoItemSelvovikBinding>() {

    override fun bindItem(
        binding: ShengxiaoItemSelvovikBinding,
        item: Item,
        holder: RecyclerHolder
    ) {
        val selvovik = item.selvoVik
        // Cards are built in a fixed order, general, male, female, and missing parts are skipped,
        // so positions shift; without a general part, the male card sits at position 0.
        val mCard = mutableListOf<SelvoVikCard>()
        selvovik?.generalSelvoVik?.let {
            mCard.add(
                SelvoVikCard(ResourceUtils.getString(R.string.shengxiao_total_selvovik), it)
            )
        }
        selvovik?.maleSelvoVik?.let {
            mCard.add(
                SelvoVikCard(ResourceUtils.getString(R.string.shengxiao_male_selvovik), it)
            )
        }
        selvovik?.femaleSelvoVik?.let {
            mCard.add(
                SelvoVikCard(ResourceUtils.getString(R.string.shengxiao_female_selvovik), it)
            )
        }
        (binding.rvSub.adapter as SelvoVikPagerAdapter?)?.resetNotify(mCard)
        // Keeps the inner horizontal list out of the parent's nested scrolling.
        binding.rvSub.isNestedScrollingEnabled = false
        binding.tvTotal.setOnClick {
            // The stored int under this key is passed as the index of the screen to open.
            val index = KeyValueStore.getInt("key_last_shengxiao")
            ServiceLocator.getInstance()
                .shengxiaoProvider.openSelvoVikUI(holder.context, index)
            // The "button" zone separates this click from the cards' detail clicks, which report
            // "content".
            reportClick(holder.context, "button")
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemSelvovikBinding {
        return ShengxiaoItemSelvovikBinding.inflate(inflater, parent, false).also {
            it.rvSub.layoutManager =
                LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            // The card adapter is created once per inflated view, so bindItem only replaces its
            // data.
            it.rvSub.adapter = SelvoVikPagerAdapter()
        }
    }

    /**
     * With the default null value, bindItem builds no cards.
     */
    class Item(val selvoVik: ShengXiaoYunShi.SelvoVik? = null)

    inner class SelvoVikPagerAdapter :
        BaseBindingAdapter<SelvoVikCard, ShengxiaoSelvovikViewBinding>() {

        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoSelvovikViewBinding.inflate(parent.layoutInflater, parent, false)
                .also {
                    it.rvSub.adapter = SelvoVikSubAdapter()
                    // Each card takes 75% of the screen width, for example 810 px of 1080 px, with
                    // a 12 dp right margin converted to pixels.
                    it.root.layoutParams = ViewGroup.MarginLayoutParams(
                        (getScreenWidth(parent.context) * 0.75).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        rightMargin = DensityUtils.dpToPx(12F)
                    }
                }
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoSelvovikViewBinding,
            item: SelvoVikCard
        ) {
            // Only the first entry of the card's list is used, so the list must not be empty; a
            // null first entry leaves the description and sub list null.
            val d = item.list[0] as ShengXiaoYunShi.SelvoVikDetail?
            binding.tvTitle.text = item.title ?: ""
            // Description lines are joined with newlines, one line per entry.
            binding.tvDesc.text = d?.dec?.joinStrings("\n")
            (binding.rvSub.adapter as SelvoVikSubAdapter?)?.resetNotify(d?.subDec)
            binding.tvDetail.setOnClick {
                val index = KeyValueStore.getInt("key_last_shengxiao")
                // The card's adapter position is passed as well, and it depends on which parts
                // bindItem found, as noted above.
                ServiceLocator.getInstance().shengxiaoProvider.openSelvoVikUI(
                    holder.context,
                    index,
                    holder.bindingAdapterPosition
                )
                reportClick(holder.context, "content")
            }
        }
    }

    private inner class SelvoVikSubAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.SelvoVikSubDec, ShengxiaoItemSelvovikSubBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoItemSelvovikSubBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemSelvovikSubBinding,
            data: ShengXiaoYunShi.SelvoVikSubDec
        ) {
            // Each sub-title gets a bullet prefix.
            binding.tvTitle.text = "•${data.title}"
            // Sub-description lines are joined with newlines.
            binding.tvDesc.text = data.dec.joinStrings("\n")
        }
    }

    // Reports a card click; the event depends on the period this binder shows.
    private fun reportClick(context: Context, zone: String) {
        // dayType 0 to 3 picks the today, tomorrow, week or month event.
        val eventId = when (dayType) {
            0 -> "V215_zodiac_today_characterCard_click"
            1 -> "V215_zodiac_tomorrow_characterCard_click"
            2 -> "V215_zodiac_week_characterCard_click"
            3 -> "V215_zodiac_month_characterCard_click"
            else -> ""
        }
        Analytics.logEvent(context, eventId, zone)
    }

}
