/*
 * Attaches the master's WeChat fragment to a bare FragmentActivity and compares its number label
 * with the format string filled in with the built-in account.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The master's WeChat page of the ziwei home: with no online setting it shows the built-in
 * master's account number.
 */
@RunWith(RobolectricTestRunner::class)
class ElreVanMasterWeChatFragmentTest {

    @Test
    fun showsTheMastersAccountNumber() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ElreVanMasterWeChatFragment()
        // commitNow attaches the fragment and creates its view before it returns, so requireView
        // works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val number = fragment.requireView().findViewById<TextView>(R.id.vMasterWeChatNumberTv)
        assertEquals(activity.getString(R.string.elrevan_master_wechat_number, "demo_master_01"), number.text.toString())
    }
}
