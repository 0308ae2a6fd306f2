/*
 * Drives the settings screens through the app's own entry points under Robolectric and checks what
 * they store and show. openSettings routes the setting module with a JSON payload naming a tab,
 * takes the Intent the router started from the application and launches it through Screens; shown
 * then picks the resumed fragment of that tab. list and lists gather the RecyclerViews under a
 * page depth first, lay the chosen one out at a fixed width and flush its data bindings, so that
 * button can read a row's label.
 */
package com.velviria.almanac.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.enum_.Module;
import com.velviria.almanac.settings.R;
import com.velviria.almanac.settings.activity.FeiXingSettingActivity;
import com.velviria.almanac.settings.activity.ModeSettingActivity;
import com.velviria.almanac.settings.fragment.CalendarSettingFragment;
import com.velviria.almanac.settings.fragment.ModeSettingFragment;

import kotlin.Unit;
import module.router.ModuleRouter;
import service.ServiceLocator;
import storage.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings as the app reaches them: the "setting" module opens the settings page on the tab its
 * data names (the theme tab, where the calendar tab's mode picker also leads, or the calendar
 * settings); the flying-star card opens the flying-star settings through the settings service.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * JUnit applies only public rule fields; before each test this one registers for lifecycle
     * callbacks, and after it destroys, newest first, the activities still open.
     */
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private final Application app = RuntimeEnvironment.getApplication();

    private ModeSettingActivity openSettings(String tab) throws Exception {
        ModuleRouter.INSTANCE.routeModule(app, Module.Setting.getModuleName(), "{\"data\":\"" + tab + "\"}", false, () -> Unit.INSTANCE);
        // Routing posts to the main looper, so it must be idled before the started Intent can be
        // taken from the application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops the queue of Intents started from the application, so a
        // second call returns the next one, or null.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The tab reaches the screen unchanged as its "TYPE" extra, e.g. "theme" routed, "theme"
        // read back.
        assertEquals(tab, intent.getStringExtra("TYPE"));
        return (ModeSettingActivity) Screens.launch(intent);
    }

    private static <T extends Fragment> T shown(ModeSettingActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a resumed fragment counts, so a tab's fragment that exists but is not showing
            // is skipped.
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        }
        // Fails with the class name instead of returning null.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The [index]th list of [root], laid out. */
    private static RecyclerView list(View root, int index) {
        // Lists are gathered depth first, so index 1 is the second RecyclerView met walking the
        // tree, e.g. the calendar modes under the almanac modes on the theme page.
        java.util.List<RecyclerView> lists = new java.util.ArrayList<>();
        lists(root, lists);
        if (lists.size() <= index) throw new AssertionError("no list " + index);
        RecyclerView list = lists.get(index);
        // Idling first lets posted adapter updates land before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly 480 wide with an unspecified height, so the list's height is not bounded by a
        // viewport and its rows can be read as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int row = 0; row < list.getChildCount(); row++) {
            // Data binding defers its writes; executing pending bindings makes each row's texts
            // current, and rows with no binding, where getBinding gives null, are skipped.
            ViewDataBinding binding = DataBindingUtil.getBinding(list.getChildAt(row));
            if (binding != null) binding.executePendingBindings();
        }
        return list;
    }

    private static void lists(View view, java.util.List<RecyclerView> out) {
        // The walk stops at a RecyclerView, so lists nested inside a list's rows are never
        // collected.
        if (view instanceof RecyclerView) out.add((RecyclerView) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), out);
    }

    private static String button(RecyclerView list, int row) {
        // The row must hold a TextView with id btnButton, otherwise this throws.
        return ((TextView) list.getChildAt(row).findViewById(R.id.btnButton)).getText().toString();
    }

    @Test
    public void themeTabPicksTheCalendarMode() throws Exception {
        ModeSettingActivity settings = openSettings("theme");
        // both lists get their room on the page (the six calendar modes under the almanac modes)
        View page = shown(settings, ModeSettingFragment.class).requireView();
        // The whole page is measured at 480 by 800 first, so the check below sees the height the
        // page's own layout gives the second list, before list() measures that list alone.
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        java.util.List<RecyclerView> both = new java.util.ArrayList<>();
        lists(page, both);
        assertTrue(both.get(1).getMeasuredHeight() > 0);
        RecyclerView calendarModes = list(page, 1);
        assertEquals(6, calendarModes.getAdapter().getItemCount());
        // Row 0 starts as the current mode, so its button carries the current-mode label.
        assertEquals(settings.getString(R.string.setting_mode_current), button(calendarModes, 0));

        // the festival mode (row 2) is free: picked, stored for the calendar tab, shown as current
        calendarModes.getChildAt(2).performClick();
        // Re-laying out and rebinding the same list after the click lets button() below read the
        // updated labels of calendarModes.
        list(shown(settings, ModeSettingFragment.class).requireView(), 1);
        assertEquals("festival", KeyValueStore.getString("CALENDAR_MODE"));
        assertEquals(settings.getString(R.string.setting_mode_current), button(calendarModes, 2));
        assertEquals(settings.getString(R.string.setting_mode_change), button(calendarModes, 0));

        // the fast-day mode (row 3) needs VIP: it stays locked and the mode stays
        assertEquals(settings.getString(R.string.setting_mode_unlock), button(calendarModes, 3));
        // Only the stored value is checked after this click, so no fresh layout is needed.
        calendarModes.getChildAt(3).performClick();
        assertEquals("festival", KeyValueStore.getString("CALENDAR_MODE"));
    }

    @Test
    public void calendarAndFlyingStarSettingsStoreTheirSwitches() throws Exception {
        // The "setting" tab shows the calendar settings fragment instead of the mode picker.
        ModeSettingActivity settings = openSettings("setting");
        View page = shown(settings, CalendarSettingFragment.class).requireView();
        // The click goes to the switch's parent row, so the whole row, not only the label, must
        // toggle the setting.
        TextView ganZhi = page.findViewById(R.id.btnGanZhi);
        ((View) ganZhi.getParent()).performClick();
        // One click from the start stores true and switches the label to the using text, while the
        // NianBa switch beside it still shows the unlock label.
        assertTrue(KeyValueStore.getBoolean("SETTING_CALENDAR_GANZHI"));
        assertEquals(settings.getString(R.string.setting_mode_using), ganZhi.getText().toString());
        assertEquals(settings.getString(R.string.setting_mode_unlock), ((TextView) page.findViewById(R.id.btnNianBa)).getText().toString());
        // the page scrolls, so the festival switches below the card switches are listed too
        Screens.idleUntil(1000, () -> Screens.texts(page).contains(settings.getString(R.string.setting_festival_dao)));
        // idleUntil returns after one second even if the label never appeared, so this assert is
        // the one that fails in that case.
        assertTrue(Screens.texts(page).contains(settings.getString(R.string.setting_festival_dao)));

        // the flying-star page's 設置 opens its settings through the settings service
        com.velviria.almanac.almanac.activity.FeiXingActivity stars = org.robolectric.Robolectric.buildActivity(com.velviria.almanac.almanac.activity.FeiXingActivity.class).setup().get();
        // The flying-star screen is built directly, not from an Intent; its right title text is
        // the way into its settings.
        TextView open = stars.findViewById(com.velviria.almanac.base.R.id.rightText);
        assertEquals(settings.getString(R.string.setting_title), open.getText().toString());
        // isShown also requires every ancestor to be visible, so a hidden title bar fails here.
        assertTrue(open.isShown());
        open.performClick();
        // nextOf skips started Intents for other classes until one names FeiXingSettingActivity,
        // which is then launched from that Intent.
        FeiXingSettingActivity feixing = (FeiXingSettingActivity) Screens.launch(Screens.nextOf(stars, FeiXingSettingActivity.class));
        View feixingPage = ((ViewGroup) feixing.findViewById(android.R.id.content)).getChildAt(0);
        feixingPage.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        java.util.List<RecyclerView> feixingLists = new java.util.ArrayList<>();
        lists(feixingPage, feixingLists);
        // As on the theme page, the second list must get room from the page's own measure before
        // it is laid out alone.
        assertTrue(feixingLists.get(1).getMeasuredHeight() > 0);
        RecyclerView switches = list(feixingPage, 1);
        TextView about = switches.getChildAt(1).findViewById(R.id.tvSwitch);
        assertEquals(feixing.getString(R.string.setting_feixing_about), about.getText().toString());
        // The service's flag starts enabled and one click on row 1 turns it off, so the row writes
        // through the QiFu service and not only into its own view.
        assertTrue(ServiceLocator.getInstance().getQiFuService().isFuEnabled());
        switches.getChildAt(1).performClick();
        assertFalse(ServiceLocator.getInstance().getQiFuService().isFuEnabled());
    }

    @Test
    public void messagesListTheUsersMessagesOrSayThereAreNone() throws Exception {
        // No user id has been put yet, so the screen this starts shows its empty view.
        message.MessageStore.open(app);
        android.app.Activity none = Screens.launch(shadowOf(app).getNextStartedActivity());
        assertTrue(none.findViewById(R.id.alc_message_empty_view).isShown());

        // a signed-in user's messages are listed, the newest first
        com.velviria.almanac.util.res.ModeUtil.putString(app, "user_id", "u1");
        // The titles are dispatched in order, so the second is the newest and must come first in
        // the list.
        for (String title : new String[]{"早安", "晚安"}) {
            com.velviria.almanac.settings.bean.MessageItem item = new com.velviria.almanac.settings.bean.MessageItem();
            item.setTitle(title);
            message.MessageTracker.dispatch(item, app);
        }
        message.MessageStore.open(app);
        // The first Intent was already taken by the earlier launch, so this one is the second
        // message screen.
        android.app.Activity messages = Screens.launch(shadowOf(app).getNextStartedActivity());
        android.widget.ListView list = messages.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row for position 0, the newest message.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("晚安", ((TextView) row.findViewById(R.id.alc_message_title)).getText().toString());
    }
}
