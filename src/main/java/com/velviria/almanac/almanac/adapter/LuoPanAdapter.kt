/*
 * Lists Compass items as luopan cards and reports each selection through onSelect with an unlocked
 * flag. Items tagged zhinanzhenpan or putongluopan always count as unlocked; every other item
 * follows hasFengshuiAccess. Resetting the list also fires onSelect once, so the host starts with
 * an item already selected.
 */
package com.velviria.almanac.almanac.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velviria.almanac.almanac.databinding.AlcItemLuopanBinding
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadThumbnail
import app.vip.VipManager

open class LuoPanAdapter(private val onSelect: (Compass, Boolean) -> Unit) :
    BaseRecyclerAdapter<Compass>() {

    override fun resetNotify(list: List<Compass>?) {
        resetNotify(list, null)
    }

    /**
     * Replaces the data, then selects the first item whose tag equals initLuoPan. It falls back to
     * the first item when initLuoPan is null, empty or matches nothing. A null or empty list selects nothing.
     */
    fun resetNotify(
        list: List<Compass>?,
        initLuoPan: String?
    ) {
        super.resetNotify(list)

        if (list.isNullOrEmpty()) return
        var exceptFirst = list[0]
        if (!initLuoPan.isNullOrEmpty()) {
            for (item in list) {
                if (item.tag == initLuoPan) {
                    exceptFirst = item
                    break
                }
            }
        }
        val hasUnlock = VipManager.hasFengshuiAccess()
        onSelect.invoke(
            exceptFirst,
            if (exceptFirst.tag == "zhinanzhenpan" || exceptFirst.tag == "putongluopan") true else hasUnlock
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val binding = AlcItemLuopanBinding.inflate(parent.getLayoutInflater(), parent, false)
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: Compass) {
        var hasUnlock = VipManager.hasFengshuiAccess()

        val binding = holder.binding as AlcItemLuopanBinding

        // Locked cards get a semi-transparent black tint and the lock icon, and the flag computed
        // here is the one the click passes on.
        if (bean.tag == "zhinanzhenpan" || bean.tag == "putongluopan")
            hasUnlock = true

        binding.ivLuoPan.setColorFilter(if (hasUnlock) 0 else Color.parseColor("#99000000"))
        binding.ivLock.isVisible = !hasUnlock
        binding.ivLuoPan.loadThumbnail(bean.thumbnail)
        binding.tvName.text = bean.title
        holder.itemView.setOnClick { onSelect.invoke(bean, hasUnlock) }
    }
}
