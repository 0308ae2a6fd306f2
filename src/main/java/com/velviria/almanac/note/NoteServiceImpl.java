package com.velviria.almanac.note;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.util.JishiDBUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * Answers note.NoteService from the notes store (JishiDBUtils). Days run from local midnight;
 * note times are epoch seconds.
 */
@Route(path = "/note/service/main")
public class NoteServiceImpl implements NoteProvider {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private JishiDBUtils db(Context c) {
        return JishiDBUtils.getInstance(c != null ? c : context);
    }

    private static long dayStart(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000L;
    }

    /** The first schedule or birthday of that day, or null. */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends Serializable> T findNoteForDate(Context c, Calendar calendar) {
        List<JishiMap> notes = db(c).getNotesBetween(dayStart(calendar), dayStart(calendar) + 86400L);
        return notes.isEmpty() ? null : (T) notes.get(0);
    }

    /** Opens the note list at the tab of that kind. */
    @Override
    public Intent createNoteIntent(Context c, CommonData.YueLiEnum.NoteType noteType) {
        Intent intent = new Intent().setClassName(c, "com.velviria.almanac.note.NotesMainActivity");
        String tab = noteType == CommonData.YueLiEnum.NoteType.JISHI ? "key_note_bianqian_fragment" : "key_note_richeng_fragment";
        intent.putExtra("action_note_tab_type", tab);
        return intent;
    }

    /** Every memo. */
    @Override
    public Object loadNoteData(Context c) {
        return db(c).getNotes(CommonData.YueLiEnum.NoteType.JISHI.ordinal());
    }

    /** No memo card is made for a day (the calendar's card list shows none). */
    @Override
    public <T extends Serializable> T findMemoForDate(Context c, Calendar calendar) {
        return null;
    }

    /** The class of the stored notes. */
    @Override
    public Class<?> getNoteClass() {
        return JishiMap.class;
    }

    @Override
    public List<?> findNotesForDate(Context c, Calendar calendar) {
        return db(c).getNotesBetween(dayStart(calendar), dayStart(calendar) + 86400L);
    }

    /** The note whose id is this key, or null. */
    @Override
    public Object findNoteByKey(String key) {
        for (JishiMap note : db(null).searchNotes("")) {
            if (String.valueOf(note.getId()).equals(key)) return note;
        }
        return null;
    }

    /** The schedules and birthdays from start to end (epoch seconds). */
    @Override
    public List<?> findNotesInRange(int start, int end) {
        return db(null).getNotesBetween(start, end);
    }

    @Override
    public void saveNotes(List<? extends Serializable> notes) {
        if (notes == null) return;
        for (Serializable note : notes) {
            if (note instanceof JishiMap) db(null).save((JishiMap) note);
        }
    }

    @Override
    public void refreshNotes() {
    }
}
