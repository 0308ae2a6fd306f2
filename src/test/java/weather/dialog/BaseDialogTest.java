/*
 * Checks that a BaseDialog built with showClose true is dismissed by a click on its close control
 * and calls onCloseRequested, and that one built with false has the control INVISIBLE (keeping its
 * space) rather than GONE.
 */
package weather.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velviria.almanac.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The weather dialogs' base: with showClose its close control dismisses and reports; without, the control is hidden but keeps its space. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void closeControlDismissesOrStaysHidden() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] closed = {false};
        // The anonymous subclass only records that onCloseRequested was called.
        BaseDialog dialog = new BaseDialog(activity, true) {
            @Override
            protected void onCloseRequested() {
                closed[0] = true;
            }
        };
        dialog.show();
        dialog.findViewById(R.id.alc_base_dialog_close_layout).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(closed[0]);

        // Never shown, yet its close control is found, so the content is in place from
        // construction.
        BaseDialog plain = new BaseDialog(activity, false);
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.alc_base_dialog_close_layout).getVisibility());
    }
}
