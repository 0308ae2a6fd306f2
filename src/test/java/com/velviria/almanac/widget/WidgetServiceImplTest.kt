/*
 * Checks the widget provider that the ServiceLocator hands out. getComponentName maps a size code
 * to a holder widget class. createRemoteViews builds views whose container click starts
 * WidgetListActivity, carrying the widget id and the type as extras.
 */
package com.velviria.almanac.widget

import android.widget.FrameLayout
import com.velviria.almanac.widget.activity.WidgetListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator

/** The widget module as other modules find it: its holder widgets by size and their "pick content" views. */
@RunWith(RobolectricTestRunner::class)
class WidgetServiceImplTest {

    @Test
    fun holderOfTheSizeOpensThePickerForItsWidget() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = ServiceLocator.getInstance().getWidgetProvider()
        // Size code 2 resolves to the 4x2 holder, and code 7 resolves to the 2x2 holder.
        assertEquals(AlcWidgetHolder4x2::class.java.name, widgets.getComponentName(app, 2).className)
        assertEquals(AlcWidgetHolder2x2::class.java.name, widgets.getComponentName(app, 7).className)

        // The RemoteViews are inflated into a plain FrameLayout so the container's click can be
        // fired like any view click. The arguments are type 3, then widget id 9, as the extras
        // checked below confirm.
        val view = widgets.createRemoteViews(app, 3, 9)!!.apply(app, FrameLayout(app))
        view.findViewById<android.view.View>(R.id.container).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WidgetListActivity::class.java.name, started.component?.className)
        assertEquals(9, started.getIntExtra("WIDGET_ID", -1))
        assertEquals(3, started.getIntExtra("TYPE", -1))
    }
}
