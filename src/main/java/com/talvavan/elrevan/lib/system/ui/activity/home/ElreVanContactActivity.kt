package com.talvavan.elrevan.lib.system.ui.activity.home

import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactListFragment
import oms.mmc.fast.base.BaseCommonActivity

/**
 * The contact list on its own screen (the extras, e.g. "type", go to the list as arguments).
 */
class ElreVanContactActivity : BaseCommonActivity() {
    override fun getFragmentClass(): Class<*> = ElreVanContactListFragment::class.java
}
