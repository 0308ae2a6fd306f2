/*
 * Hosts ElreVanContactAddFragment and routes the back key through BackKeyExitHelper, whose callback
 * finishes the activity.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.view.KeyEvent

import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactAddFragment
import com.talvavan.elrevan.lib.system.utils.BackKeyExitHelper

import oms.mmc.fast.base.BaseCommonActivity

import screen.ScreenSetup

class ElreVanNewContactAddActivity : BaseCommonActivity() {

    private var mClickExit: BackKeyExitHelper? = null
    override fun getFragmentClass(): Class<*> {
        return ElreVanContactAddFragment::class.java
    }

    override fun onCreate() {
        super.onCreate()
        ScreenSetup.apply(this)
        mClickExit = BackKeyExitHelper(this) { v, event -> finish() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The helper is created in onCreate, so before that a back press falls to default
            // handling; otherwise the helper's return value decides whether the press is consumed.
            return if (mClickExit != null) {
                mClickExit!!.handleKeyDown(keyCode, event)
            } else {
                super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
