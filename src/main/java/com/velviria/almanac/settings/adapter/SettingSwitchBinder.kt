/*
 * Binds switch rows in which the whole row acts as the toggle. For pro-only items, a click from a
 * non-VIP user opens the VIP intro and changes nothing. Otherwise the item's isChecked flips in
 * place, the same item goes to the callback, and the row is redrawn.
 */
package com.velviria.almanac.settings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.settings.databinding.SettingItemSwitchBinding
import module.router.ModuleRouter
import app.vip.VipManager

class SettingSwitchBinder(
    private val onSwitchChange: (SwitchItem) -> Unit
) : ItemBinder<SettingSwitchBinder.SwitchItem, SettingItemSwitchBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SettingItemSwitchBinding {
        return SettingItemSwitchBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: SettingItemSwitchBinding,
        data: SwitchItem,
        holder: RecyclerHolder
    ) {
        binding.data = data
        binding.root.setOnClick {
            if (data.isProOnly && !VipManager.isVip) {
                ModuleRouter.openVipIntro(it.context)
                return@setOnClick
            }
            // The item itself is changed, so the list keeps the new state and the callback can
            // read both cacheKey and the new isChecked from it.
            data.isChecked = !data.isChecked
            onSwitchChange(data)
            adapter.notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    class SwitchItem(
        val title: String?,
        val isProOnly: Boolean,
        val cacheKey: String,
        var isChecked: Boolean,
    )
}
