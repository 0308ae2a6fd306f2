/*
 * Checks the customer-service link that KefuUrlBuilder builds under a plain Application. For a
 * signed-out user the query has an empty name and user id, the URL-encoded unselected sex, the
 * device id, and fixed origin, channel and qtype values. A null context gives an empty string.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Application
import oms.mmc.util.DeviceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.URLEncoder

/** The customer-service link of the Ziwei mine page, for a signed-out user and with no context. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KefuUrlBuilderTest {

    @Test
    fun signedOutUserGetsUnknownSexAndDeviceId() {
        val context = RuntimeEnvironment.getApplication()
        val url = KefuUrlBuilder.buildKefuUrl(context)

        assertTrue(url, url.startsWith("https://support.example/appkefu/index?real_name=&sex=" + URLEncoder.encode("未选", "UTF-8") + "&user_id=&device_id="))
        // The device id is DeviceUtils.getUUID for the same context, and the origin page value is
        // URL-encoded like the sex.
        assertTrue(url, url.contains("device_id=" + DeviceUtils.getUUID(context) + "&origin_page=" + URLEncoder.encode("Android_紫微斗数Gm_v", "UTF-8")))
        assertTrue(url, url.endsWith("&appmarket_channel=ziweidoushu_gm&qtype=34066"))
    }

    @Test
    fun noContextGivesEmptyLink() {
        assertEquals("", KefuUrlBuilder.buildKefuUrl(null))
    }
}
