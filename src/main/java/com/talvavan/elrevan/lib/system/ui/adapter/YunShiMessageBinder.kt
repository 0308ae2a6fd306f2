/*
 * Binds the fortune tab's contact row from a YunShiUserBean in the block's ext. It sets the name,
 * sex and birthday texts and a change button that routes to the contact list.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.talvavan.elrevan.lib.system.bean.YunShiUserBean
import com.velviria.almanac.expansion.setOnClick
import elrevan.nav.ElrevanRouter
import oms.mmc.fast.multitype.BaseBindingItemBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiTopMessageItemBinding
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * The fortune tab's contact block: name, gender and solar birthday of the block's ext
 * (a YunShiUserBean); "change" opens the contact list.
 */
class YunShiMessageBinder(private val activity: FragmentActivity) :
    BaseBindingItemBinder<AdBlockModel, YunshiTopMessageItemBinding>() {

    override fun getLayoutId(): Int = R.layout.yunshi_top_message_item

    override fun onBindViewHolder(binding: YunshiTopMessageItemBinding?, item: AdBlockModel, holder: RViewHolder) {
        // With any other ext the row is not bound, and a recycled row keeps the texts it showed
        // last.
        val user = item.ext as? YunShiUserBean ?: return
        binding?.run {
            vYunShiTopUserName.text = user.name
            vYunShiTopUserGender.text = user.sex
            vYunShiTopUserBirthday.text = user.birthday
            // Each bind sets the button's click handler anew, routing by the "contact_list" key.
            setOnClick(vYunShiUserChange) { ElrevanRouter.routeModule(activity, "contact_list", false) }
        }
    }
}
