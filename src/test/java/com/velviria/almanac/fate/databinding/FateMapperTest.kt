/*
 * Inflates two fate data-binding layouts under the app theme and checks that each comes back as
 * its generated Impl class. This shows that the mapper used at inflation knows the fate module's
 * layouts.
 */
package com.velviria.almanac.fate.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import oms.mmc.app.almanac.copy.gm.nl.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The fate module's data-binding pages inflate through the app's binder mapper (the fate mapper is in). */
@RunWith(RobolectricTestRunner::class)
class FateMapperTest {

    @Test
    fun daYunAndAnalysisPagesBindThroughTheAppMapper() {
        // The ContextThemeWrapper supplies the app theme that the layouts' attributes resolve
        // against.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        assertTrue(YunshiFragmentDympDayunBinding.inflate(inflater) is YunshiFragmentDympDayunBindingImpl)
        assertTrue(YunshiFragmentAnalyseMarriageBinding.inflate(inflater) is YunshiFragmentAnalyseMarriageBindingImpl)
    }
}
