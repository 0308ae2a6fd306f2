/*
 * Drives the notes screens end to end. Each test starts a route, takes the Intent that was queued,
 * builds the activity through Screens.launch and works its views. setUp saves one RICHENG note and
 * one JISHI note for 2030-03-05 15:00. resetStore clears the cached JishiDBUtils instance before
 * and after each test. child finds a tab fragment under the fragment at R.id.home, withText
 * searches a view tree for a label, and TabAsks records the positions of tab events sent on the
 * bus.
 */
package com.velviria.almanac.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;

import com.velviria.almanac.main.Screens;
import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.activity.NotesSearchActivity;
import com.velviria.almanac.note.activity.RiChengActivity;
import com.velviria.almanac.note.fragment.BianQianFragment;
import com.velviria.almanac.note.fragment.RiChengFragment;
import com.velviria.almanac.note.util.JishiDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Calendar;

import note.NoteRouter;
import com.velviria.almanac.note.activity.AddBianQianActivity;
import com.velviria.almanac.note.activity.AddRiChengActivity;
import com.velviria.almanac.note.activity.BianQianDetailActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notes hub and the note search as the app opens them: NoteRouter.openNoteMain (route
 * /note/act/notemain at the schedule tab) and the route /note/act/notesearch (a schedule found opens at
 * /note/act/richeng), over notes kept in the
 * notes store.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * JUnit applies this rule around each test method in the class.
     */
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private Context context;

    @Before
    public void setUp() throws Exception {
        // This runs first, so getInstance below can't hand back an instance cached by an earlier
        // test.
        resetStore();
        context = RuntimeEnvironment.getApplication();
        JishiDBUtils db = JishiDBUtils.getInstance(context);
        Calendar at = Calendar.getInstance();
        at.set(2030, Calendar.MARCH, 5, 15, 0, 0);
        db.save(note(CommonData.YueLiEnum.NoteType.RICHENG.ordinal(), "dentist", at));
        db.save(note(CommonData.YueLiEnum.NoteType.JISHI.ordinal(), "buy milk", at));
    }

    @After
    public void resetStore() throws Exception {
        // Reflection reaches the private static field "instance". If that field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setUp.
        Field instance = JishiDBUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The target is null because the field is static.
        instance.set(null, null);
    }

    private static JishiMap note(int type, String content, Calendar at) {
        JishiMap note = new JishiMap();
        note.setType(type);
        note.setContent(content);
        // Start and alert times are both set, in seconds rather than milliseconds.
        note.setStartTime(at.getTimeInMillis() / 1000L);
        note.setAlertTime(at.getTimeInMillis() / 1000L);
        return note;
    }

    private Activity launchNext() {
        // Idling runs the queued navigation; getNextStartedActivity returns null if nothing was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Screens.launch(intent);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is rethrown as an AssertionError, so callers need
            // no throws clause.
            throw new AssertionError(e);
        }
    }

    private static <T extends Fragment> T child(NotesMainActivity activity, Class<T> type) {
        // Only the child fragments of the fragment in R.id.home are searched, and the first one of
        // the asked type is returned. If nothing is there, main is null and this throws.
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.home);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void noteMainOpensAtItsTabAndListsNotes() {
        // Passing 2 leaves the pager at item 1, as asserted next, so the argument is not the pager
        // index.
        NoteRouter.openNoteMain(context, 2);
        NotesMainActivity activity = (NotesMainActivity) launchNext();

        ViewPager pager = activity.findViewById(R.id.alc_yueli_notes_viewpager);
        assertEquals(1, pager.getCurrentItem());
        ListView schedules = child(activity, RiChengFragment.class).getListView();
        // Only "dentist" is listed; the JISHI note "buy milk" is not.
        assertEquals(1, schedules.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row view.
        View row = schedules.getAdapter().getView(0, null, schedules);
        assertEquals("dentist", ((TextView) row.findViewById(R.id.alc_note_richeng_content_tv)).getText().toString());

        // A memo typed on the memo tab is saved and listed with the earlier one.
        BianQianFragment memos = child(activity, BianQianFragment.class);
        EditText edit = memos.getView().findViewById(R.id.alc_note_bianqian_edit);
        edit.setText("call mum");
        // The three asserts that follow expect two memo rows, an emptied field and two JISHI notes
        // in the store. So this editor action saves the text and then clears it.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(2, memos.getListView().getAdapter().getCount());
        assertEquals("", edit.getText().toString());
        assertEquals(2, JishiDBUtils.getInstance(context).getNotes(CommonData.YueLiEnum.NoteType.JISHI.ordinal()).size());
    }

    @Test
    public void recreatedHubKeepsOneNotesPage() {
        NoteRouter.openNoteMain(context, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // recreate() destroys the activity and builds it again from saved state, so a second
        // NotesMainFragment added on top of the restored one would make the count 2.
        NotesMainActivity activity = Robolectric.buildActivity(NotesMainActivity.class, intent).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotesMainFragment) pages++;
        }
        assertEquals(1, pages);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * or null if none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static class TabAsks {
        /**
         * Positions are kept in the order the events arrive.
         */
        final List<Integer> asked = new ArrayList<>();

        public void onEvent(events.NoteTabEvent event) {
            asked.add(event.position);
        }
    }

    @Test
    public void birthdaysAreListedUnderSchedulesAndTheBarAddsToTheTabShown() {
        Calendar at = Calendar.getInstance();
        at.set(2031, Calendar.JUNE, 1, 9, 0, 0);
        // The birthday is dated 2031, a year after the dentist note, yet it is listed first below.
        JishiDBUtils.getInstance(context).save(note(CommonData.YueLiEnum.NoteType.BIRTH.ordinal(), "mum", at));
        NoteRouter.openNoteMain(context, 2);
        NotesMainActivity activity = (NotesMainActivity) launchNext();
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.alc_jishi_sliding_tabs);
        assertEquals("日程", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ListView schedules = child(activity, RiChengFragment.class).getListView();
        assertEquals(2, schedules.getAdapter().getCount());
        assertEquals("mum", ((JishiMap) schedules.getAdapter().getItem(0)).getContent());

        // the top bar's 更多 lists the tab's menu; 添加 asks the hub to add to the tab shown
        TabAsks listener = new TabAsks();
        // The listener is registered only around the two clicks and unregistered before the
        // assert, so only events from those clicks are recorded.
        bus.EventBusHelper.getInstance().register(listener);
        withText(activity.getWindow().getDecorView(), "更多").performClick();
        // The dialog opened by the 更多 click is the latest one shown.
        View menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(menu, "添加").performClick();
        bus.EventBusHelper.getInstance().unregister(listener);
        // With the schedule tab selected, tapping 添加 sends exactly one event, carrying position 3.
        assertEquals(java.util.Collections.singletonList(3), listener.asked);
    }

    @Test
    public void addedScheduleAndMemoAreStoredAndListed() {
        // NoteRouter.openAddNote and openAddMemo start these routes from ARouter's context
        ARouter.getInstance().build("/note/act/addricheng").navigation(context);
        // launchNext idles first, so the navigation queued just above has started this activity.
        AddRiChengActivity add = (AddRiChengActivity) launchNext();
        ((EditText) add.findViewById(R.id.alc_note_edit_content)).setText("team lunch");
        add.findViewById(R.id.alc_note_edit_save).performClick();
        // isFinishing shows that the add screen closes itself after saving.
        assertTrue(add.isFinishing());
        ARouter.getInstance().build("/note/act/addbianqian").navigation(context);
        AddBianQianActivity memo = (AddBianQianActivity) launchNext();
        ((EditText) memo.findViewById(R.id.alc_note_edit_content)).setText("water plants");
        memo.findViewById(R.id.alc_note_edit_save).performClick();

        // The hub opens only after both saves, so its lists read notes already in the store.
        NoteRouter.openNoteMain(context, 2);
        NotesMainActivity activity = (NotesMainActivity) launchNext();
        ListView schedules = child(activity, RiChengFragment.class).getListView();
        // Two rows: the "dentist" schedule from setUp and the one just added.
        assertEquals(2, schedules.getAdapter().getCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 2; i++) texts.add(((JishiMap) schedules.getAdapter().getItem(i)).getContent());
        assertTrue(texts.toString(), texts.contains("team lunch"));
        ListView memos = child(activity, BianQianFragment.class).getListView();
        // Two rows: "buy milk" from setUp and "water plants" just added.
        assertEquals(2, memos.getAdapter().getCount());

        // a memo tapped opens its detail, where it can be changed
        int at = ((JishiMap) memos.getAdapter().getItem(0)).getContent().equals("water plants") ? 0 : 1;
        // The click goes through the ListView's item click path with that row's view, its position
        // and an id of 0.
        memos.performItemClick(memos.getAdapter().getView(at, null, memos), at, 0);
        BianQianDetailActivity detail = (BianQianDetailActivity) launchNext();
        EditText text = detail.findViewById(R.id.alc_note_edit_content);
        assertEquals("water plants", text.getText().toString());
        text.setText("water the plants");
        detail.findViewById(R.id.alc_note_edit_save).performClick();
        // Reading back through searchNotes shows the edited text reached the store.
        assertEquals("water the plants", JishiDBUtils.getInstance(context).searchNotes("water").get(0).getContent());
    }

    @Test
    public void pickedTimeIsShownWithItsMinute() {
        ARouter.getInstance().build("/note/act/addricheng").navigation(context);
        AddRiChengActivity add = (AddRiChengActivity) launchNext();
        add.findViewById(R.id.alc_note_edit_time).performClick();
        // The picker opened by tapping the time field is the latest dialog shown.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.velviria.almanac.base.view.dailog.DatePickerView) picker.findViewById(com.velviria.almanac.base.R.id.pickerView)).setDateTime(2030, 3, 5, 10, 30);
        picker.findViewById(com.velviria.almanac.base.R.id.btnConfirm).performClick();
        assertEquals("時間：2030年3月5日 10:30", ((TextView) add.findViewById(R.id.alc_note_edit_time)).getText().toString());
    }

    @Test
    public void searchFindsNotesByTheirText() {
        // AsyncTask work now runs on the calling thread, so the idles below only need to deliver
        // the results posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ARouter.getInstance().build("/note/act/notesearch").navigation(context);
        NotesSearchActivity search = (NotesSearchActivity) launchNext();

        ((EditText) search.findViewById(R.id.alc_yueli_notes_toolbar_search_edit)).setText("dent");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = search.findViewById(R.id.alc_note_recycle_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.alc_note_search_empty).getVisibility());
        // a schedule found opens at its route /note/act/richeng with the note's start time
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        RiChengActivity schedule = (RiChengActivity) launchNext();
        assertEquals("dentist", ((EditText) schedule.findViewById(R.id.alc_note_edit_content)).getText().toString());
        // 15:00 comes from the start time saved in setUp, with the minutes shown as two digits.
        assertEquals("時間：2030年3月5日 15:00", ((TextView) schedule.findViewById(R.id.alc_note_edit_time)).getText().toString());

        ((EditText) search.findViewById(R.id.alc_yueli_notes_toolbar_search_edit)).setText("nothing like it");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // isShown is true only if the empty view and all its ancestors are visible.
        assertTrue(search.findViewById(R.id.alc_note_search_empty).isShown());
    }
}
