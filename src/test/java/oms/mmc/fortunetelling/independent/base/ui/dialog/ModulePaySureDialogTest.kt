/*
 * Shows a ModulePaySureDialog of type "md" in a bare FragmentActivity and checks that its title
 * and visible block follow that type. It then clicks the one-year button and checks both the pay
 * type the listener receives and that the dialog has closed.
 */
package oms.mmc.fortunetelling.independent.base.ui.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import oms.mmc.fortunetelling.independent.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pay confirmation shows the block of its type; the lamp's one-year button pays type 2 and closes it. */
@RunWith(RobolectricTestRunner::class)
class ModulePaySureDialogTest {

    @Test
    fun lampTypeShowsLampBlockAndOneYearPaysTypeTwo() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ModulePaySureDialog(activity, "md")
        // Collects every pay type the listener receives, so a second call or a missing call also
        // fails the check.
        val paid = mutableListOf<Int>()
        dialog.setOnPayClickListener(object : ModulePaySureDialog.PayClickListener {
            override fun onPayClick(payType: Int) {
                paid.add(payType)
            }
        })
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.base_module_md_title), dialog.findViewById<TextView>(R.id.vTitle).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.vMDLayout).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.vVipLayout).visibility)

        dialog.findViewById<View>(R.id.vMDOneYearBtn).performClick()
        // Idling lets any posted dismiss run before isShow is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), paid)
        assertFalse(dialog.isShow)
    }
}
