package com.velviria.almanac.almanac.activity

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.velviria.almanac.almanac.vm.TermsDetailsVm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStore
import java.util.Calendar

/** Solar-term details opened for a date without a term id: the term comes from the date, no term request is made. */
@RunWith(RobolectricTestRunner::class)
class SolarTermsDetailsActivityTest {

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
        val activity = Robolectric.buildActivity(SolarTermsDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.isFinishing)
        val vm = ViewModelProvider(activity)[TermsDetailsVm::class.java]
        assertNull(vm.termsDetails.value)
    }
}
