/*
 * Hosts ElreVanContactAddFragment as its only page; the base activity creates the fragment from
 * the class returned here.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactAddFragment
import oms.mmc.fast.base.BaseCommonActivity

/**
 * Adds a contact (ElreVanContactAddFragment).
 */
class ElrevanContactAddActivity : BaseCommonActivity() {
    override fun getFragmentClass(): Class<*> = ElreVanContactAddFragment::class.java
}
