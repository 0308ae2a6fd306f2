/*
 * Drives HomeActivity under Robolectric as other code reaches it, then checks tab, date and bar
 * state through its getters and views. Each test starts the screen by ARouter path, reads the
 * started Intent from the shadow application, and launches it through Screens. Later jumps are
 * handed to the live screen by calling onNewIntent directly, because the system does not deliver
 * them here. The main looper is idled after each step that posts work, such as navigation,
 * fragment commits and dialogs, before the result is read. find() searches a dialog's views for
 * the pager.
 */
package com.velviria.almanac.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.drawable.GradientDrawable;
import androidx.viewpager2.widget.ViewPager2;
import com.velviria.almanac.base.enum_.Module;
import kotlin.Unit;
import module.router.ModuleRouter;
import app.router.AlmanacRouter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velviria.almanac.main.dailog.ExitConfirmDialog;
import com.velviria.almanac.note.NotesMainFragment;
import com.velviria.almanac.user.fragment.UserCenterFragment;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen as other screens reach it: the ARouter path /home/act/main with the tab key
 * ("action_tab_type") and date ("ext_data") extras, later intents to the running screen, the
 * bottom bar toggled through the main service, and Back asking before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @Test
    public void routedIntentsSelectTabAndDate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long time = 1700000000000L;
        // ARouter resolves the path to HomeActivity and carries the tab key and date as extras.
        ARouter.getInstance().build("/home/act/main")
                .withString("action_tab_type", "key_calendar_fragment")
                .withLong("ext_data", time)
                .navigation(context);
        // Idles the main looper so anything the navigation posted runs before the started Intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        HomeActivity home = (HomeActivity) Screens.launch(intent);
        assertEquals("key_calendar_fragment", home.getCurrentTab());
        // The date reaches both the activity's current time and the view model's date observer, to
        // the millisecond.
        assertEquals(time, home.getCurrentTime().getTimeInMillis());
        assertEquals(time, home.getViewModel().getDateObserver().getValue().getTimeInMillis());

        // A later jump reaches the running screen; an unknown tab key keeps the current tab.
        home.onNewIntent(new Intent().putExtra("action_tab_type", "/qifu/service/main"));
        assertEquals("/qifu/service/main", home.getCurrentTab());
        home.onNewIntent(new Intent().putExtra("action_tab_type", "no_such_tab"));
        assertEquals("/qifu/service/main", home.getCurrentTab());
        // The me tab's fragment is committed asynchronously, so the looper is idled before looking
        // it up by tag.
        home.onNewIntent(new Intent().putExtra("action_tab_type", "key_me_fragment"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("key_me_fragment") instanceof UserCenterFragment);
        // each bar button shows its tab's own icon, coloured when its tab is shown, grey otherwise
        ViewGroup bar = home.findViewById(R.id.homeBottomBar);
        // Bar buttons are tagged with their tab keys, which is how each one is found.
        TextView me = bar.findViewWithTag("key_me_fragment");
        TextView almanac = bar.findViewWithTag("key_almanac_fragment");
        assertTrue(me.isSelected() && !almanac.isSelected());
        // Index 1 of getCompoundDrawables is the top icon. getCurrent picks the state-dependent
        // drawable, so the selected button reports the tab colour and an unselected one reports
        // grey.
        assertEquals(0xFF00897B, ((GradientDrawable) me.getCompoundDrawables()[1].getCurrent()).getColor().getDefaultColor());
        assertEquals(0xFFBDBDBD, ((GradientDrawable) almanac.getCompoundDrawables()[1].getCurrent()).getColor().getDefaultColor());
        // This starts a new Intent for HomeActivity; the test takes it from the queue and passes
        // it to the running screen to switch to the note tab.
        AlmanacRouter.openNoteFragment(context, time, 1);
        shadowOf(Looper.getMainLooper()).idle();
        home.onNewIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("key_note_fragment") instanceof NotesMainFragment);

        // hideBottomBar true hides the bar, and false shows it again on the same screen.
        new MainServiceImpl().hideBottomBar(home, true);
        assertFalse(home.findViewById(R.id.homeBottomBar).isShown());
        new MainServiceImpl().hideBottomBar(home, false);
        assertTrue(home.findViewById(R.id.homeBottomBar).isShown());

        // Back is intercepted: it shows ExitConfirmDialog and leaves the activity running.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitConfirmDialog);
        assertFalse(home.isFinishing());
    }

    @Test
    public void pagerPopUpShowsItsPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/home/act/main").navigation(context);
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = (HomeActivity) Screens.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The JSON holds two pages, one with a module name and one with only an image, and the
        // pop-up shows both.
        ModuleRouter.INSTANCE.routeModule(home, Module.PAGER_DIALOG.getModuleName(),
                "{\"list\":[{\"image\":\"a.png\",\"modulename\":\"weathers\"},{\"image\":\"b.png\"}]}", false, () -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewPager2 pages = find(dialog.getWindow().getDecorView(), ViewPager2.class);
        assertEquals(2, pages.getAdapter().getItemCount());
        // A non-zero size shows the pager was laid out inside the dialog window, not merely
        // created.
        assertTrue(pages.getWidth() > 0 && pages.getHeight() > 0);
    }

    /**
     * Depth-first search for the first view of the given type, starting with view itself; returns
     * null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
