/*
 * Hosts ElreVanOrderListFragment and applies ScreenSetup only after the base onCreate has handled
 * the saved-state bundle.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.os.Bundle

import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanOrderListFragment

import oms.mmc.fast.base.BaseCommonActivity

import screen.ScreenSetup

class ElreVanOrderActivity : BaseCommonActivity() {
    override fun getFragmentClass(): Class<*> {
        return ElreVanOrderListFragment::class.java
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ScreenSetup.apply(this)
    }
}
