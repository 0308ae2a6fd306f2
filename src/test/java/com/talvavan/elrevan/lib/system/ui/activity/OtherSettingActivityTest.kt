/*
 * Opens OtherSettingActivity from the intent a plain host activity starts, taps each settings row,
 * and inspects what the tap started. tap clicks a row by id and returns the next started intent,
 * or null if there is none. params asserts that an intent targets WebBrowserActivity and extracts
 * its WebIntentParams extra.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import oms.mmc.app.WebBrowserActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.ziwei.YunChengSettingActivity
import oms.mmc.web.WebIntentParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.velviria.almanac.main.Screens
import org.junit.Rule

/**
 * The ziwei settings, opened as the mine tab opens them: each row leads to its own place (reminder
 * settings, titled pages in the browser, the version screen, the store listing); the service terms
 * row does nothing.
 */
@RunWith(RobolectricTestRunner::class)
class OtherSettingActivityTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    @Test
    fun eachRowOpensItsPlace() {
        val mine = Robolectric.buildActivity(Activity::class.java).setup().get()
        mine.startActivity(Intent(mine, OtherSettingActivity::class.java))
        // The settings screen is built from the exact intent the host sent, taken from the host's
        // shadow.
        val activity = Robolectric.buildActivity(OtherSettingActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        fun tap(id: Int): Intent? {
            activity.findViewById<View>(id).performClick()
            // nextStartedActivity consumes the intent, so each tap sees only what its own click
            // started.
            return shadowOf(activity).nextStartedActivity
        }
        fun params(intent: Intent?): WebIntentParams {
            assertEquals(WebBrowserActivity::class.java.name, intent!!.component!!.className)
            // The extra key must match the one the settings screen writes; if the extra is
            // missing, the !! fails here.
            return intent.getParcelableExtra("com_velviria_web_intent_params")!!
        }

        val reminder = tap(R.id.vMineNotify)!!
        assertEquals(YunChengSettingActivity::class.java.name, reminder.component!!.className)
        // The reminder screen is built from the routed intent so its action bar title can be
        // compared with elrevan_setting_notify.
        assertEquals(activity.getString(R.string.elrevan_setting_notify), Robolectric.buildActivity(YunChengSettingActivity::class.java, reminder).setup().get().supportActionBar!!.title)
        params(tap(R.id.vMineAboutUs)).let {
            // The about-us page opens a fixed URL that carries a zh-tw language parameter.
            assertEquals("https://m.site.example/Index/aboutus?lang=zh-tw", it.url)
            assertEquals(activity.getString(R.string.elrevan_plug_setting_about_us), it.title)
        }
        assertEquals(activity.getString(R.string.elrevan_plug_setting_main_zhe), params(tap(R.id.vMineMianZe)).title)
        // For the helper row, only a non-empty URL is required.
        assertTrue(params(tap(R.id.vMineHelper)).url.isNotEmpty())
        assertEquals(ElrevanVersionActivity::class.java.name, tap(R.id.vMineVersionDes)!!.component!!.className)
        // The rating row starts an intent whose data is a market details link naming the app's
        // package.
        assertEquals("market://details?id=oms.mmc.fortunetelling.gmpay.lingdongziwei2", tap(R.id.vMinePinJia)!!.dataString)
        // Null means the click started no activity.
        assertNull(tap(R.id.vMineFuWuXieYi))
    }
}
