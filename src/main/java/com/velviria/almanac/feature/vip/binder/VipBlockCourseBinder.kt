/*
 * Binds an AdBlockModel to a course block layout with a nested list of its AdContentModel
 * children, shown through the inner binder. Clicks on the block and on any child both go to
 * pageConfig.itemClickListener; the block click passes a null child. A "sub_title" is read from
 * the block's extend JSON, and the parsed object is cached on item.json.
 */
package com.velviria.almanac.feature.vip.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderBlockCourseBinding
import com.velviria.almanac.feature.databinding.VipBinderBlockCourseChildBinding
import app.json.AdJsonHolder
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONObject

class VipBlockCourseBinder(private val pageConfig: BCPageConfig) : ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = VipBinderBlockCourseBinding.inflate(inflater, parent, false)
        // Each holder gets its own nested adapter, stored on the binding so that onBindViewHolder
        // can reach it and set its click callback.
        val adapter = BaseMultiTypeAdapter()
        adapter.register(AdContentModel::class.java, VipBlockCourseChildBinder())
        binding.adapter = adapter
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        val binding = holder.binding as VipBinderBlockCourseBinding
        binding.data = item

        // Gives the item somewhere to cache its parsed extend JSON, so later binds of the same
        // item skip parsing.
        if (item.json == null) {
            item.json = AdJsonHolder()
        }
        // An empty extend gives a null subtitle. Otherwise the cached jsonObject is used, or
        // extend is parsed and cached. A parse error yields null, and a missing key yields
        // optString's empty string.
        binding.subTitle = item.json?.takeIf {
            !TextUtils.isEmpty(item.extend)
        }?.takeIf {
            try {
                it.jsonObject ?: JSONObject(item.extend).apply {
                    it.jsonObject = this
                }
                true
            } catch (e: Exception) {
                e.message
                false
            }
        }?.jsonObject?.optString("sub_title")

        // Reassigned on every bind, so a recycled holder reports clicks for the item it currently
        // shows, with the child's position in the nested list.
        binding.adapter?.onChildItemClick = { position, child ->
            pageConfig.itemClickListener?.onItemClick(item, position, child as AdContentModel?)
        }
        holder.itemView.setOnClick {
            pageConfig.itemClickListener?.onItemClick(item, holder.bindingAdapterPosition, null)
        }
    }

    private inner class VipBlockCourseChildBinder : ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            val binding = VipBinderBlockCourseChildBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            val binding = holder.binding as VipBinderBlockCourseChildBinding
            binding.data = item

            // adapter is the nested adapter holding this binder. The tap goes to the
            // onChildItemClick callback that the outer bind set.
            holder.itemView.setOnClick {
                (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(holder.bindingAdapterPosition, item)
            }
        }
    }
}
