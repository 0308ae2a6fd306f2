package com.talvavan.elrevan.lib.system.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.talvavan.elrevan.lib.system.bean.ElreVanHomeViewBean
import com.velviria.almanac.expansion.setOnClick
import elrevan.nav.ElrevanRouter
import oms.mmc.fast.multitype.BaseBindingItemBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanHomeLiuyueItemBinding
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * The home's monthly (liuyue) entry: the span of the current lunar month of the block's ext (an
 * ElreVanHomeViewBean); a tap opens the monthly fortune.
 */
class ElreVanLiuYueBinder(private val activity: FragmentActivity) :
    BaseBindingItemBinder<AdBlockModel, ElrevanHomeLiuyueItemBinding>() {

    override fun getLayoutId(): Int = R.layout.elrevan_home_liuyue_item

    override fun onBindViewHolder(binding: ElrevanHomeLiuyueItemBinding?, item: AdBlockModel, holder: RViewHolder) {
        val bean = item.ext as? ElreVanHomeViewBean ?: return
        binding?.run {
            vHomeLiuYueTime.text = bean.dateLimit
            setOnClick(root) { ElrevanRouter.routeModule(activity, "17_liuyue", false) }
        }
    }
}
