/*
 * Reaches FyHomeActivity through ModuleRouter's "dalroza" route and through openFuCenter, with the
 * user's charms seeded as JSON under the KeyValueStore key fy_payed_dalroza. Each started activity
 * is then built by hand from its recorded intent. The home's charm list fills only after its
 * animations run, so filledCharmList draws the window while advancing the looper. After each test,
 * LingFuProvider's static instance is set to null by reflection and FortuneDataManager is
 * released, so neither carries charms into the next test. The last test checks HighLightView on
 * its own.
 */
package oms.mmc.fu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import module.router.ModuleRouter;
import com.velviria.almanac.main.Screens;
import oms.mmc.fu.mylingfu.MyLingFuActivity;
import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.fu.utils.FortuneDataManager;
import oms.mmc.fu.utils.PurchaseResultCallback;
import provider.LingFuProvider;
import storage.KeyValueStore;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dade lingfu home as the program reaches it: the "dalroza" module route (qifu provider, FortuneLauncher). */
@RunWith(RobolectricTestRunner.class)
public class FyHomeActivityTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @After
    public void resetProvider() throws Exception {
        // instance is a static field, so set(null, null) clears it without an owning object.
        // setAccessible is what allows the write.
        Field instance = LingFuProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        FortuneDataManager.getInstance().release(null);
    }

    @Test
    public void routeOpensTheBoxAndItsCharmOpensTheCharmPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds one charm of type 7 and id 0 with its display name. The rows and the charm page
        // both read fuName from this entry.
        KeyValueStore.INSTANCE.putString("fy_payed_dalroza", "[{\"type\":7,\"id\":0,\"fuName\":\"太岁符\"}]");

        // data "5" is passed to the route as a string, the same form the route reads for any box
        // number.
        ModuleRouter.INSTANCE.routeModule(app, "dalroza", "{\"data\":\"5\"}", false, () -> kotlin.Unit.INSTANCE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FyHomeActivity.class.getName(), intent.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(FyHomeActivity.class, intent).setup().get();
        ListView list = filledCharmList(home);
        // ext_data 5 is box 4, which shows the charms of box 6 (type 7): the user's copy by its name.
        View row = list.getAdapter().getView(0, null, list);
        // A row's first child is the TextView that holds the charm's name.
        assertEquals("太岁符", ((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString());

        row.performClick();
        Intent charm = shadowOf(home).getNextStartedActivity();
        assertEquals(FyDalroZaActivity.class.getName(), charm.getComponent().getClassName());
        // The charm page receives the seeded entry's type in ext_data and its id in ext_data_1.
        assertEquals(7, charm.getIntExtra("ext_data", -1));
        assertEquals(0, charm.getIntExtra("ext_data_1", -1));

        // a charm not asked for yet: its page names it and says so
        list.getAdapter().getView(1, null, list).performClick();
        Activity other = Robolectric.buildActivity(FyDalroZaActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        List<String> texts = Screens.texts(other.findViewById(android.R.id.content));
        // The text list doubles as the failure message, so a failed check shows what the page
        // held.
        assertTrue(texts.toString(), texts.contains("靈符 7-2") && texts.contains(app.getString(R.string.fy_dalroza_not_yet)));

        // its 請此靈符 asks for it at the pay service, which answers unpaid; the lingfu purchase callback is told
        String[] told = new String[1];
        // The callback is registered before the tap so the failure message is caught. A
        // one-element array lets the anonymous class store the message.
        FuConfig.getInstance().setPurchaseCallback(new PurchaseResultCallback() {
            @Override
            public void onFail(String msg) {
                told[0] = msg;
            }
        });
        ((android.view.ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(1).performClick();
        // The tap on the row's second child, the ask button, starts a new charm page, which is
        // built here from its intent.
        Activity asked = Robolectric.buildActivity(FyDalroZaActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The message must be the pay library's own channel-failure string.
        assertEquals(app.getString(com.talvavan.pay.R.string.pay_gm_pay_channel_fail), told[0]);
        assertTrue(Screens.texts(asked.findViewById(android.R.id.content)).toString().contains(told[0]));

        // the title bar's back button is in sight and closes the page
        View back = home.findViewById(R.id.fy_top_back_image);
        // A nonzero size shows the button was laid out, not merely present in the view tree.
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        // isFinishing turns true once the click has called finish().
        assertTrue(home.isFinishing());
    }

    /** The home and the choice fragment opened with ext_data 0 (no type) show the default box, as with no ext_data. */
    @Test
    public void homeAndChoiceFragmentWithNoTypeShowTheDefaultBox() {
        KeyValueStore.INSTANCE.putString("fy_payed_dalroza", "[{\"type\":7,\"id\":0,\"fuName\":\"太岁符\"}]");
        // data "0" is the no-type case this test is named for.
        ModuleRouter.INSTANCE.routeModule(RuntimeEnvironment.getApplication(), "dalroza", "{\"data\":\"0\"}", false, () -> kotlin.Unit.INSTANCE);
        Activity home = Robolectric.buildActivity(FyHomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView homeList = filledCharmList(home);
        View homeRow = homeList.getAdapter().getView(0, null, homeList);
        assertEquals("太岁符", ((TextView) ((android.view.ViewGroup) homeRow).getChildAt(0)).getText().toString());

        // ext_data 0 goes on the host activity's intent, because the fragment is added directly
        // rather than started through a route.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), androidx.fragment.app.FragmentActivity.class).putExtra("ext_data", 0);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class, intent).setup().get();
        // commitNow attaches the fragment at once, so its list can be looked up right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new oms.mmc.fu.ui.FyChoiceMainFragment()).commitNow();
        ListView list = host.findViewById(R.id.fy_dadefuyun_listview);
        // the list's out-animation runs to its end, which fills the list with the box's charms
        android.view.animation.Transformation frame = new android.view.animation.Transformation();
        // The first call, at the current time, starts the animation's clock. The second call, a
        // minute later, lies past the animation's end, which ends it and runs its end listener.
        list.getAnimation().getTransformation(android.os.SystemClock.uptimeMillis(), frame);
        list.getAnimation().getTransformation(android.os.SystemClock.uptimeMillis() + 60_000, frame);
        // Runs anything the end of the animation posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("太岁符", ((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString());
    }

    @Test
    public void menuListsMyCharmsAndOpensOne() {
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore.INSTANCE.putString("fy_payed_dalroza",
                "[{\"type\":2,\"id\":1,\"fuId\":\"f2\",\"fuName\":\"平安符\"},{\"type\":7,\"id\":0,\"fuId\":\"f7\",\"fuName\":\"太岁符\"}]");
        // The qifu tab's fu centre entry (goUI(4)).
        ModuleRouter.INSTANCE.openFuCenter(app);
        Activity home = Robolectric.buildActivity(FyHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The menu icon opens the user's own charm list.
        home.findViewById(R.id.fy_top_menu_image).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyLingFuActivity.class.getName(), next.getComponent().getClassName());
        Activity mine = Robolectric.buildActivity(MyLingFuActivity.class, next).setup().get();
        ListView list = Screens.firstOf(mine.findViewById(android.R.id.content), ListView.class);
        // There is one row for each seeded charm.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second seeded charm, the type-7 one.
        list.performItemClick(list, 1, 1);
        Activity charm = Robolectric.buildActivity(FyDalroZaActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // getDalroZa returns the charm the page was opened with.
        assertEquals("太岁符", FyDalroZaActivity.getDalroZa((FyDalroZaActivity) charm).fuName);
    }

    @Test
    public void guideThatDoesNotInterceptLetsTapsThrough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HighLightView guide = new HighLightView(activity).setIntercept(false);
        // MotionEvent.obtain builds an ACTION_DOWN at (10, 10). A false return means the guide did
        // not consume it, so the touch falls through to the views beneath.
        assertFalse(guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    /** The home's charm list once filled: the out and in animations run as the screen is drawn, the list is filled in between. */
    private static ListView filledCharmList(Activity home) {
        // Runs up to 10 rounds and stops once the adapter has rows. Each round draws the whole
        // window, which steps its view animations, then advances the looper by 200 ms. The list is
        // returned even if it is still empty, and the caller's asserts then fail.
        ListView list = home.findViewById(R.id.fy_dadefuyun_listview);
        // A 1080 by 1920 bitmap gives each draw a full-screen target.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10 && list.getAdapter().getCount() == 0; i++) {
            home.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return list;
    }
}
