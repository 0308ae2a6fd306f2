/*
 * Shows a card with a vertical list of essays taken from a MinSuItem, plus an empty-state box. The
 * provider makes one MinSuHolder per card view. Each holder builds its own EssayAdapter the first
 * time it is bound, sets the empty box's state, and then passes the essays to the adapter. Tapping
 * an essay row opens that essay's url through WebHelper.
 */
package com.velviria.almanac.perpetualcalendar.provider

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import card.MinSuItem
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.EssayBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.AlcCalendarCardMinsuItemBinding
import com.velviria.almanac.widget.EmptyAndLoadView
import web.WebHelper
import itemprovider.ItemProvider
import oms.mmc.holder.MMCBaseHolder

/**
 * Built on the alc_calendar_card_minsu layout; the essay rows use a separate item binding that the
 * adapter inflates.
 */
class MinSuProvider : ItemProvider<MinSuItem, MinSuProvider.MinSuHolder>(R.layout.alc_calendar_card_minsu) {
    // Binding of the most recently inflated essay item, shared by the adapters
    private lateinit var adapterBinding: AlcCalendarCardMinsuItemBinding

    override fun createHolder(view: View): MinSuHolder {
        return MinSuHolder(view)
    }

    inner class MinSuHolder(view: View) : MMCBaseHolder<MinSuItem>(view) {
        private var zxAdapter: EssayAdapter? = null
        private var rvZiXun: RecyclerView? = null
        override fun setData(t: MinSuItem) {
            // The RecyclerView and adapter are set up only once per holder, so a holder that is
            // reused for another item keeps its adapter and just gets a new list.
            if (zxAdapter == null) {
                rvZiXun = findViewById<RecyclerView>(R.id.rvZiXun)
                rvZiXun!!.layoutManager = LinearLayoutManager(rvZiXun!!.context)
                zxAdapter = EssayAdapter()
                rvZiXun!!.adapter = zxAdapter
            }
            // The choice follows the list of this bind. For example, an empty or null list shows
            // the empty box, and a list with essays hides it.
            if (zxAdapter != null) {
                if (t.essays != null) {
                    if (t.essays!!.isEmpty()) {
                        findViewById<EmptyAndLoadView>(R.id.vEmptyBox).showEmpty()
                    } else {
                        findViewById<EmptyAndLoadView>(R.id.vEmptyBox).hide()
                    }
                } else {
                    findViewById<EmptyAndLoadView>(R.id.vEmptyBox).showEmpty()
                }
            } else {
                findViewById<EmptyAndLoadView>(R.id.vEmptyBox).hide()
            }
            // A null essays value is passed to resetNotify just as it is.
            zxAdapter?.resetNotify(t.essays)
        }

    }

    private inner class EssayAdapter : BaseRecyclerAdapter<EssayBean.DataBean.Essay>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            adapterBinding = AlcCalendarCardMinsuItemBinding.inflate(parent.layoutInflater, parent, false)
            return RecyclerHolder(adapterBinding)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerHolder, item: EssayBean.DataBean.Essay) {
            AlcCalendarCardMinsuItemBinding.bind(holder.itemView).let {
                it.tvTitle.text = item.title
                // A null created_at shows as an empty string; the template turns any non-null
                // value into its text.
                it.tvDate.text = "${item.created_at ?: ""}"
                it.tvContent.text = item.keywords

                // The click listener is set again on every bind, so the row opens the url of the
                // essay it currently shows.
                holder.itemView.setOnClickListener { v -> openUrl(item, v) }
            }
        }

        private fun openUrl(bean: EssayBean.DataBean.Essay, v: View?) {
            WebHelper.open(bean.url)
        }
    }

}
