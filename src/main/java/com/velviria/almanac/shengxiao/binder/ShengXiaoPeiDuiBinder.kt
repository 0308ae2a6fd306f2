/*
 * Shows a zodiac pairing item as a horizontal strip of ranking cards: a male card and a female
 * card, each listing four pair rows. createBinding gives each item view its layout manager and
 * card adapter once, and bindItem then only rebuilds the card list from the item's ranking and
 * hands it to that adapter. Each card view gets its own row adapter when it is created and
 * receives the card's rows on bind. Clicks on the total button or on a row open pairing screens
 * through ServiceLocator and log an analytics event chosen by dayType.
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
import com.velviria.almanac.base.bean.PaiHangCard
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPaihangSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPeiduiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPaihangViewBinding
import com.velviria.almanac.util.res.ResourceUtils
import service.ServiceLocator
import analytics.Analytics
import storage.KeyValueStore
import util.display.DensityUtils

class ShengXiaoPeiDuiBinder(private val dayType: Int) :
    ItemBinder<ShengXiaoPeiDuiBinder.Item, ShengxiaoItemPeiduiBinding>() {

    override fun bindItem(
        binding: ShengxiaoItemPeiduiBinding,
        item: Item,
        holder: RecyclerHolder
    ) {
        val paihang = item.paiHang
        // Holds at most two cards, the male one (type 0) first and then the female one (type 1); a
        // null ranking or a null side gives fewer cards, and an empty list is still handed to the
        // adapter.
        val mCard = mutableListOf<PaiHangCard>()
        paihang?.malePaiHang?.let {
            // subList is a view of at most the first four entries; a shorter ranking is taken
            // whole.
            mCard.add(PaiHangCard(0, paihang.animals, it.subList(0, minOf(4, it.size))))
        }
        paihang?.femalePaiHang?.let {
            mCard.add(PaiHangCard(1, paihang.animals, it.subList(0, minOf(4, it.size))))
        }
        (binding.rvSub.adapter as PaiHangCardAdapter?)?.resetNotify(mCard)
        // Stops the inner horizontal list from joining the parent's nested scrolling.
        binding.rvSub.isNestedScrollingEnabled = false
        binding.tvTotal.setOnClick {
            val index =
                KeyValueStore.getInt("key_last_shengxiao")
            ServiceLocator.getInstance()
                .shengxiaoProvider.openSelvoVikByType(holder.context, index)
            // The "button" zone separates this click from row clicks, which report "content".
            reportClick(holder.context, "button")
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemPeiduiBinding {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return ShengxiaoItemPeiduiBinding.inflate(inflater, parent, false).also {
            it.rvSub.layoutManager =
                LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            // The adapter is created once per inflated view, so bindItem only has to swap its
            // data.
            it.rvSub.adapter = PaiHangCardAdapter()
        }
    }

    /**
     * With the default null ranking, bindItem builds no cards.
     */
    class Item(val paiHang: ShengXiaoYunShi.PaiHang? = null)

    private inner class PaiHangCardAdapter :
        BaseBindingAdapter<PaiHangCard, ShengxiaoPaihangViewBinding>() {

        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoPaihangViewBinding.inflate(parent.layoutInflater, parent, false)
                .also {
                    it.rvSub.adapter = PaiHangItemAdapter()
                    // Each card is 75% of the screen width, for example 810 px on a 1080 px wide
                    // screen, with a 12 dp right margin converted to pixels.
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
            binding: ShengxiaoPaihangViewBinding,
            item: PaiHangCard
        ) {
            // Type 0 gets the male suffix and every other type the female one; a null title leaves
            // only the suffix.
            if (item.type == 0) {
                binding.tvTitle.text = "${item.title ?: ""}•男易配"
            } else {
                binding.tvTitle.text = "${item.title ?: ""}•女易配"
            }
            (binding.rvSub.adapter as PaiHangItemAdapter?)?.resetNotify(item.list)
        }
    }

    inner class PaiHangItemAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.PaiHangDetail, ShengxiaoItemPaihangSubBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoItemPaihangSubBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemPaihangSubBinding,
            data: ShengXiaoYunShi.PaiHangDetail
        ) {
            // The rank badge follows the row's adapter position, where 0 to 3 map to index1 to
            // index4; any other position, including RecyclerView's -1 for an unbound row, falls
            // back to index1.
            binding.ivSort.setImageResource(
                when (holder.bindingAdapterPosition) {
                    0 -> R.drawable.shengxiao_icon_index1
                    1 -> R.drawable.shengxiao_icon_index2
                    2 -> R.drawable.shengxiao_icon_index3
                    3 -> R.drawable.shengxiao_icon_index4
                    else -> R.drawable.shengxiao_icon_index1
                }
            )
            // The drawable is looked up by name, for example itsAnimalsIndex 5 gives
            // "shengxiao_icon_5"; a null index makes the template insert "null".
            binding.ivIcon.setImageResource(
                ResourceUtils.getIdentifier(
                    holder.context,
                    "shengxiao_icon_${data.itsAnimalsIndex}"
                )
            )
            binding.tvTitle.text = "${data.animals} 配 ${data.itsAnimals}"
            binding.tvScore.text = "${data.score}分"
            binding.tvDesc.text = data.tag
            binding.root.setOnClick {
                reportClick(holder.context, "content")
                // When the animals text contains "男", animalsIndex is passed first, otherwise the
                // two indices swap places; a missing index is sent as 0.
                if (data.animals?.contains("男") == true) {
                    ServiceLocator.getInstance().shengxiaoProvider
                        .openSelvoVikNotify(
                            holder.context,
                            data.animalsIndex ?: 0,
                            data.itsAnimalsIndex ?: 0
                        )
                } else {
                    ServiceLocator.getInstance().shengxiaoProvider.openSelvoVikNotify(
                        holder.context,
                        data.itsAnimalsIndex ?: 0,
                        data.animalsIndex ?: 0
                    )
                }
            }
        }
    }

    // Reports a card click; the event depends on the period this binder shows.
    private fun reportClick(context: Context, zone: String) {
        // dayType 0 to 3 picks the today, tomorrow, week or month event.
        val eventId = when (dayType) {
            0 -> "V215_zodiac_today_pairCard_click"
            1 -> "V215_zodiac_tomorrow_pairCard_click"
            2 -> "V215_zodiac_week_pairCard_click"
            3 -> "V215_zodiac_month_pairCard_click"
            else -> ""
        }
        Analytics.logEvent(context, eventId, zone)
    }
}
