/*
 * Calls ModuleRouter.routeModule with module names and JSON payloads, then reads back what
 * Robolectric recorded: the started intent, the shown dialog fragment, or whether the no-match
 * callback ran. The last argument is a Kotlin function that is called when no module takes the
 * name, so from Java it must return Unit.INSTANCE.
 */
package module.router;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.velviria.almanac.base.dialog.PagerDialog;
import com.velviria.almanac.base.enum_.Module;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.web.WebIntentParams;
import oms.mmc.util.DeviceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server-sent module routes: customer service (in the app's browser), the pager pop-up, and names no module takes. */
@RunWith(RobolectricTestRunner.class)
public class ModuleRouterTest {

    @Test
    public void customerServiceOpensTheServicePageForThisDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda change a flag, since Java lambdas capture only
        // effectively final locals.
        boolean[] unmatched = {false};
        ModuleRouter.INSTANCE.routeModule(app, Module.ServiceConsultation.getModuleName(), null, false,
                () -> { unmatched[0] = true; return Unit.INSTANCE; });
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The browser's URL travels inside a WebIntentParams parcelable under this extra key.
        WebIntentParams params = page.getParcelableExtra("com_velviria_web_intent_params");
        Uri uri = Uri.parse(params.getUrl());
        assertEquals("2890701", uri.getQueryParameter("qtype"));
        assertEquals(DeviceUtils.getUUID(app), uri.getQueryParameter("device_id"));
        // Nobody is signed in: no name, no user id, sex "未选".
        assertEquals("未选", uri.getQueryParameter("sex"));
        // Uri.getQueryParameter gives "" for a key sent with no value and null for a missing key.
        // This check therefore shows that user_id is present but empty.
        assertEquals("", uri.getQueryParameter("user_id"));
        assertFalse(unmatched[0]);

        ModuleRouter.INSTANCE.routeModule(app, "no_such_module", null, false,
                () -> { unmatched[0] = true; return Unit.INSTANCE; });
        // An unknown name reaches the callback and starts nothing. The earlier read already took
        // the service page's intent, so the queue is empty here.
        assertTrue(unmatched[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pagerDialogShowsOnePagePerItem() {
        // A FragmentActivity is needed because the pager dialog is shown through its support
        // fragment manager.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // There are two items, one with a modulename and one without, and each still gets a page.
        String json = "{\"list\":[{\"image\":\"a.png\",\"modulename\":\"kefu\"},{\"image\":\"b.png\"}]}";
        ModuleRouter.INSTANCE.routeModule(activity, Module.PAGER_DIALOG.getModuleName(), json, false, () -> Unit.INSTANCE);
        // Idling commits the posted show transaction so the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        PagerDialog dialog = (PagerDialog) activity.getSupportFragmentManager().findFragmentByTag("PagerDialog");
        assertNotNull(dialog);
        assertTrue(dialog.requireDialog().isShowing());
        ViewGroup content = dialog.requireDialog().findViewById(android.R.id.content);
        // The pager is taken to be the first child of the dialog's content.
        ViewPager2 pager = (ViewPager2) content.getChildAt(0);
        assertEquals(2, pager.getAdapter().getItemCount());
    }

    @Test
    public void aWordForANumberOrAMissingTimeKeepsTheRoutesDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleRouter.INSTANCE.routeModule(app, Module.Festival.getModuleName(), "{\"data\":\"spring\"}", false, () -> Unit.INSTANCE);
        // Drains every intent the Festival route started, so the next read sees only the details
        // route's intent.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        ModuleRouter.INSTANCE.routeModule(app, Module.ALMANAC_DETAILS.getModuleName(), "{\"data\":\"yi\"}", false, () -> Unit.INSTANCE);
        Intent details = shadowOf(app).getNextStartedActivity();
        // A word in data still reaches TYPE unchanged.
        assertEquals("yi", details.getStringExtra("TYPE"));
        // No timeInMillis: today's details, not 1970's.
        assertTrue(Math.abs(details.getLongExtra("Data", 0) - System.currentTimeMillis()) < 60_000);
    }
}
