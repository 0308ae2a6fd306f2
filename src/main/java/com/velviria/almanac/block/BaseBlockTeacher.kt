/*
 * Binds a single card from the first item in a block's ad list, reading name, message, button text
 * and avatar URL from that item's extend JSON. The margins come from the block's values. A tap
 * anywhere reports the block, position 0 and that item to the itemClickListener. The private
 * getValueForKey parses extend lazily and caches the result on the model's json holder.
 */
package com.velviria.almanac.block

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.json.AdJsonHolder
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockTeacherBinding
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadImage
import util.DensityUtil
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONObject

class BaseBlockTeacher(
    private val pageConfig: BCPageConfig,
) : ItemBinder<AdBlockModel, BaseBinderBlockTeacherBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseBinderBlockTeacherBinding {
        return BaseBinderBlockTeacherBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: BaseBinderBlockTeacherBinding, data: AdBlockModel, holder: RecyclerHolder) {
        // With no items the texts, avatar and click handler are cleared, and margins stay as they were.
        if (data.adList.isNullOrEmpty()) {
            binding.tvName.text = null
            binding.tvMessage.text = null
            binding.tvBtn.text = null
            binding.ivAvatar.loadImage(null as String?)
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

        val teacherModel = data.adList!![0]
        binding.tvName.text = teacherModel.getValueForKey("name")
        binding.tvMessage.text = teacherModel.getValueForKey("message")
        binding.tvBtn.text = teacherModel.getValueForKey("buttonText")
        binding.ivAvatar.loadImage(teacherModel.getValueForKey("avatarUrl"))
        binding.root.setOnClick {
            pageConfig.itemClickListener?.onItemClick(data, 0, teacherModel)
        }
    }
}

// Reads a value from the JSON in the model's extend field, parsing it once and caching it on the model
private fun AdContentModel.getValueForKey(key: String): String? {
    if (json == null) {
        json = AdJsonHolder()
    }
    val holder = json ?: return null
    // Copying to a local keeps the checked value and the parsed value the same.
    val extend = extend
    if (TextUtils.isEmpty(extend)) {
        return null
    }
    return try {
        if (holder.jsonObject == null) {
            holder.jsonObject = JSONObject(extend)
        }
        // opt gives null for a missing key, and a non-string value fails the cast and lands in the
        // catch. With extend {"title":"A","n":3}, title gives A, while n and x give null.
        holder.jsonObject?.opt(key) as String?
    } catch (e: Exception) {
        e.message
        null
    }
}
