/*
 * Binds an ad block to a data-binding layout that shows a horizontally scrolling image list with
 * an optional "more" label. The label text comes from the block's extend JSON string, which is
 * parsed at most once and cached on the model's AdJsonHolder. The child adapter is created
 * together with the binding, and each bind swaps in a click callback that reports the block,
 * position and tapped ad to the page's listener.
 */
package com.velviria.almanac.almanac.card.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.json.AdJsonHolder
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.databinding.AlmanacBlockHorizontalImageBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.block.BaseBinderBlockContentSizeImg
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONObject

class HorizontalScrollImageBinder(private val pageConfig: BCPageConfig) : ItemBinder<AdBlockModel, AlmanacBlockHorizontalImageBinding>() {
    override fun bindItem(binding: AlmanacBlockHorizontalImageBinding, data: AdBlockModel, holder: RecyclerHolder) {
        binding.data = data
        // Creates the cache holder on the model itself, so the parsed JSON outlives view
        // recycling.
        if (data.json == null) {
            data.json = AdJsonHolder()
        }
        val json = data.json
        var moreText: String? = null
        if (json != null) {
            val string = data.extend
            if (!TextUtils.isEmpty(string)) {
                try {
                    // Parses only on the first bind and later binds reuse the cached object; once
                    // a JSONObject has been cached, a later change to extend is not parsed again.
                    if (json.jsonObject == null) {
                        json.jsonObject = JSONObject(string)
                    }
                    // optString gives an empty string, not null, when the key is absent.
                    moreText = json.jsonObject?.optString("more")
                } catch (e: Exception) {
                    e.message
                }
            }
        }
        binding.moreText = moreText

        binding.adapter?.apply {
            // Reassigned on each bind so clicks report the block currently bound rather than an
            // earlier one.
            onChildItemClick = { i, child ->
                pageConfig.itemClickListener?.onItemClick(data, i, child as AdContentModel)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBlockHorizontalImageBinding {
        return AlmanacBlockHorizontalImageBinding.inflate(inflater, parent, false).apply {
            // Each inflated binding owns its own adapter, which reuses the shared sized-image
            // binder for every ad cell.
            adapter = BaseMultiTypeAdapter().apply {
                register(AdContentModel::class.java, BaseBinderBlockContentSizeImg())
            }
        }
    }
}
