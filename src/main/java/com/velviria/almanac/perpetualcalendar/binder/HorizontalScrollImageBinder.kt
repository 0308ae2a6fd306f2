/*
 * Fills a row with a horizontally scrolling list of ad images plus an optional "more" text.
 * createBinding gives each row its own adapter that renders AdContentModel items. bindItem reads
 * "more" from the block's extend JSON and routes child clicks to the page configuration's ad click
 * listener.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.json.AdJsonHolder
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.block.BaseBinderBlockContentSizeImg
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockHorizontalImageBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONObject

class HorizontalScrollImageBinder(private val pageConfig: BCPageConfig) :
    ItemBinder<AdBlockModel, CalendarBlockHorizontalImageBinding>() {

    override fun bindItem(
        binding: CalendarBlockHorizontalImageBinding,
        data: AdBlockModel,
        holder: RecyclerHolder
    ) {
        binding.data = data
        // The holder keeps the parsed extend JSON on the block, so parsing happens once and later
        // binds reuse it.
        if (data.json == null) {
            data.json = AdJsonHolder()
        }
        var more: String? = null
        data.json?.let {
            val extend = data.extend
            if (!TextUtils.isEmpty(extend)) {
                try {
                    // If extend is not valid JSON, the constructor throws and the exception is
                    // caught below. The holder's json stays null and more stays null, so parsing
                    // is tried again on the next bind.
                    if (it.json == null) it.json = JSONObject(extend)
                    it.json?.let { json ->
                        more = json.optString("more")
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
        }
        binding.moreText = more
        // The listener is replaced on every bind so a recycled row reports the block it now shows.
        // The cast holds because AdContentModel is the only type registered in createBinding.
        binding.adapter?.setOnChildItemClick { position, item ->
            pageConfig.itemClickListener?.onItemClick(data, position, item as AdContentModel)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CalendarBlockHorizontalImageBinding {
        return CalendarBlockHorizontalImageBinding.inflate(inflater, parent, false).apply {
            val adapter = BaseMultiTypeAdapter()
            adapter.register(AdContentModel::class.java, BaseBinderBlockContentSizeImg())
            this.adapter = adapter
        }
    }
}
