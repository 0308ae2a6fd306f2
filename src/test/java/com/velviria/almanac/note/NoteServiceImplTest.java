/*
 * Saves three JishiMap notes straight through JishiDBUtils. It reads them back by day through
 * NoteServiceImpl.findNotesForDate and by text through the store's own searches.
 */
package com.velviria.almanac.note;

import android.content.Context;

import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.util.JishiDBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notes saved in the store are listed for their day and found by search; history is past schedules only. */
@RunWith(RobolectricTestRunner.class)
public class NoteServiceImplTest {

    private static JishiMap note(int type, String content, Calendar at) {
        JishiMap note = new JishiMap();
        note.setType(type);
        note.setContent(content);
        // Start times are stored in seconds, so the Calendar's milliseconds are divided by 1000.
        note.setStartTime(at.getTimeInMillis() / 1000L);
        return note;
    }

    @Test
    public void savedNotesAreListedForTheirDayAndFound() {
        Context context = RuntimeEnvironment.getApplication();
        NoteServiceImpl service = new NoteServiceImpl();
        service.init(context);
        int schedule = CommonData.YueLiEnum.NoteType.RICHENG.ordinal();
        Calendar meeting = Calendar.getInstance();
        // A fixed date in 2030 keeps this schedule in the future whenever the test runs.
        meeting.set(2030, Calendar.MARCH, 5, 15, 0, 0);
        Calendar lastYear = Calendar.getInstance();
        // One year before now, so this schedule is always in the past.
        lastYear.add(Calendar.YEAR, -1);
        JishiDBUtils db = JishiDBUtils.getInstance(context);
        db.save(note(schedule, "team meeting", meeting));
        db.save(note(schedule, "old meeting", lastYear));
        db.save(note(CommonData.YueLiEnum.NoteType.JISHI.ordinal(), "buy milk", meeting));

        // The JISHI note has the same start time, yet only the RICHENG one is returned, so the day
        // listing filters by type as well as by day.
        List<?> ofDay = service.findNotesForDate(context, meeting);
        assertEquals(1, ofDay.size());
        assertEquals("team meeting", ((JishiMap) ofDay.get(0)).getContent());

        // "meeting" is a substring of both schedules' content, and both match whatever their
        // dates.
        assertEquals(2, db.searchNotes("meeting").size());
        List<JishiMap> history = db.searchRichengHistory("meeting");
        assertEquals(1, history.size());
        assertEquals("old meeting", history.get(0).getContent());
        assertTrue(db.searchNotes("nothing").isEmpty());
    }
}
