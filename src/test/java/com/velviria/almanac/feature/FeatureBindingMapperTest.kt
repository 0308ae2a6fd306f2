/*
 * Inflates the details layout through DataBindingUtil under a Material theme, sets its variables
 * by BR id, and checks that the pending bindings hand the adapter to the list.
 */
package com.velviria.almanac.feature

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.feature.databinding.AlmanacActivityDetailsBinding
import oms.mmc.app.almanac.copy.gm.nl.BR
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The feature module's layouts inflate through its mapper; the details list gets the adapter the screen sets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeatureBindingMapperTest {

    @Test
    fun detailsLayoutBindsAdapterToList() {
        // The theme wrapper gives the layout's Material views the theme attributes they need in
        // order to inflate.
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        )
        val binding = DataBindingUtil.inflate<AlmanacActivityDetailsBinding>(inflater, R.layout.almanac_activity_details, null, false)
        val adapter = MultiTypeAdapter()
        // setVariable returns true only for a variable the layout declares. adapter is one of
        // them, and bean is not.
        assertTrue(binding.setVariable(BR.adapter, adapter))
        assertFalse(binding.setVariable(BR.bean, Any()))
        // The bindings are applied here at once, so the check below sees them.
        binding.executePendingBindings()
        assertSame(adapter, binding.rvContent.adapter)
    }
}
