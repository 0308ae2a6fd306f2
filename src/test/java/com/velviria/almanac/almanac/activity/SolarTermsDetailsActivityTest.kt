/*
 * Starts the solar-term details screen with a date and no term id, and checks that the date
 * travels in the DATE extra. It then points ApiClient at a local Backend for the screen's requests
 * and waits for TermsDetailsVm to publish the term's details. The previous API address is put back
 * in finally, so later tests see it again even when an assertion fails.
 */
package com.velviria.almanac.almanac.activity

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import backend.Backend
import com.velviria.almanac.almanac.vm.TermsDetailsVm
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStore
import java.util.Calendar
import org.junit.Rule

/** Solar-term details opened for a date without a term id: the term comes from the date and its details are asked for. */
@RunWith(RobolectricTestRunner::class)
class SolarTermsDetailsActivityTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    @Before
    fun setUp() {
        KeyValueStore.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun opensForADateWithoutTermId() {
        val app = RuntimeEnvironment.getApplication()
        val day = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 10, 12, 0, 0) }
        SolarTermsDetailsActivity.start(app, null, day.timeInMillis, null)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(day.timeInMillis, intent.getLongExtra("DATE", 0L))
        val backend = Backend.start(0)
        val apiUrl = ApiClient.apiUrl
        // Swapped before the activity is built, because the screen may ask for the details while
        // it is being set up and idled.
        ApiClient.apiUrl = backend.url()
        try {
            val activity = Robolectric.buildActivity(SolarTermsDetailsActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()

            assertFalse(activity.isFinishing)
            val vm = ViewModelProvider(activity)[TermsDetailsVm::class.java]
            // 2024-03-10 lies between 驚蟄 (03-05) and 春分 (03-20).
            Screens.idleUntil(5000) { vm.termsDetails.value != null }
            assertEquals("驚蟄", vm.termsDetails.value?.name)
        } finally {
            backend.stop()
            ApiClient.apiUrl = apiUrl
        }
    }
}
