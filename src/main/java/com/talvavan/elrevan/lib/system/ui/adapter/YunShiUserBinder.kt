/*
 * Binds the home's contact row from an ElreVanTopYunShiBean in the block's ext. It sets a sex icon
 * by resource id and the day's palace and fortune texts; the row has no click handling.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.talvavan.elrevan.lib.system.bean.ElreVanTopYunShiBean
import oms.mmc.fast.multitype.BaseBindingItemBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanTopUserYunshiItemBinding
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * The home's contact block: gender icon, the day's palace and fortune texts of the block's ext (an
 * ElreVanTopYunShiBean).
 */
class YunShiUserBinder(private val activity: FragmentActivity) :
    BaseBindingItemBinder<AdBlockModel, ElrevanTopUserYunshiItemBinding>() {

    override fun getLayoutId(): Int = R.layout.elrevan_top_user_yunshi_item

    override fun onBindViewHolder(binding: ElrevanTopUserYunshiItemBinding?, item: AdBlockModel, holder: RViewHolder) {
        // Any other ext skips binding, leaving whatever the recycled row showed last.
        val bean = item.ext as? ElreVanTopYunShiBean ?: return
        binding?.run {
            vHomeUserSex.setImageResource(bean.sexResId)
            vHomeUserMingGong.text = bean.liuRiMingGong
            vHomeUserYunCheng.text = bean.liuRiYunCheng
        }
    }
}
