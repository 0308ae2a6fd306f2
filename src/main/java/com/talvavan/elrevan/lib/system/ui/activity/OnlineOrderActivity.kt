package com.talvavan.elrevan.lib.system.ui.activity

import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanOrderListFragment
import oms.mmc.fast.base.BaseCommonActivity

/**
 * The online readings bought: the ziwei order list, whose online orders open their detail page.
 */
class OnlineOrderActivity : BaseCommonActivity() {
    override fun getFragmentClass(): Class<*> = ElreVanOrderListFragment::class.java
}
