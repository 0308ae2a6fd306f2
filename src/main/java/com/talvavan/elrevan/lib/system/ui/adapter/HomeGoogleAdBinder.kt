package com.talvavan.elrevan.lib.system.ui.adapter

import androidx.fragment.app.FragmentActivity
import oms.mmc.fast.multitype.BaseBindingItemBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanHomeGoogleAdItemBinding
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * The home's Google ad block; its ext says whether to show the ad. Ads show nothing here, so the
 * block stays empty.
 */
class HomeGoogleAdBinder(private val activity: FragmentActivity) :
    BaseBindingItemBinder<AdBlockModel, ElrevanHomeGoogleAdItemBinding>() {

    override fun getLayoutId(): Int = R.layout.elrevan_home_google_ad_item

    override fun onBindViewHolder(binding: ElrevanHomeGoogleAdItemBinding?, item: AdBlockModel, holder: RViewHolder) {
    }
}
