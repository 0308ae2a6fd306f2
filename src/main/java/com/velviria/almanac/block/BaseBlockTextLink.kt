/*
 * Binds a text link block. The first item of the ad list supplies a title and subtitle from its
 * extend JSON, and the block's values set the outer margins. A tap reports the block, position 0
 * and that item to the itemClickListener. Values are read through a private getValueForKey that
 * parses extend once per model and keeps the JSONObject in the model's json holder.
 */
package com.velviria.almanac.block

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.json.AdJsonHolder
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockTextLinkBinding
import com.velviria.almanac.expansion.setOnClick
import util.DensityUtil
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONObject

class BaseBlockTextLink(
    private val pageConfig: BCPageConfig,
) : ItemBinder<AdBlockModel, BaseBinderBlockTextLinkBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseBinderBlockTextLinkBinding {
        return BaseBinderBlockTextLinkBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: BaseBinderBlockTextLinkBinding, data: AdBlockModel, holder: RecyclerHolder) {
        if (data.adList.isNullOrEmpty()) {
            binding.tvTitle.text = null
            binding.tvSubTitle.text = null
            binding.root.setOnClickListener(null)
            return
        }
        // 设置外间距
        val layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams?)!!
        layoutParams.setMargins(
            DensityUtil.dpToPx(data.left),
            DensityUtil.dpToPx(data.top),
            DensityUtil.dpToPx(data.right),
            DensityUtil.dpToPx(data.bottom)
        )
        binding.root.layoutParams = layoutParams

        // Only the first item is shown, and any others are ignored.
        val adContent = data.adList!![0]
        binding.tvTitle.text = adContent.getValueForKey("title")
        binding.tvSubTitle.text = adContent.getValueForKey("subTitle")

        binding.root.setOnClick {
            pageConfig.itemClickListener?.onItemClick(data, 0, adContent)
        }
    }
}

// Reads a value from the JSON in the model's extend field, parsing it once and caching it on the model
private fun AdContentModel.getValueForKey(key: String): String? {
    if (json == null) {
        json = AdJsonHolder()
    }
    val holder = json ?: return null
    val extend = extend
    // Empty or null extend gives null for every key without parsing.
    if (TextUtils.isEmpty(extend)) {
        return null
    }
    return try {
        // A failed parse leaves jsonObject null, so the next call tries to parse again.
        if (holder.jsonObject == null) {
            holder.jsonObject = JSONObject(extend)
        }
        holder.jsonObject?.opt(key) as String?
    } catch (e: Exception) {
        e.message
        null
    }
}
