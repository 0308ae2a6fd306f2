/*
 * Keeps all notes in one SQLite table, jishi, in the file alc_jishi.db, and maps its rows to
 * JishiMap. Callers take the one shared instance from getInstance, then save or delete notes, or
 * read lists through query(). query() reads the seven COLUMNS in a fixed order. Times are stored
 * as epoch seconds, and each list method orders by start_time in the SQL.
 */
package com.velviria.almanac.note.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes store: one SQLite table of notes (memos, schedules, birthdays).
 */
public class JishiDBUtils extends SQLiteOpenHelper {

    private static final String TABLE = "jishi";
    /**
     * The order here fixes the cursor indexes 0 to 6 read in query().
     */
    private static final String COLUMNS = "_id, type, title, content, start_time, end_time, alert_time";
    private static JishiDBUtils instance;

    /**
     * Synchronized so two threads cannot each build an instance. The application context is kept,
     * so the singleton holds no activity.
     */
    public static synchronized JishiDBUtils getInstance(Context context) {
        if (instance == null) {
            instance = new JishiDBUtils(context.getApplicationContext());
        }
        return instance;
    }

    private JishiDBUtils(Context context) {
        super(context, "alc_jishi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL,"
                + " title TEXT, content TEXT, start_time INTEGER, end_time INTEGER, alert_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a new note (its id is set) or updates a stored one; returns its id. */
    public long save(JishiMap note) {
        ContentValues values = new ContentValues();
        values.put("type", note.getType());
        values.put("title", note.getTitle());
        values.put("content", note.getContent());
        values.put("start_time", note.getStartTime());
        values.put("end_time", note.getEndTime());
        values.put("alert_time", note.getAlertTime());
        SQLiteDatabase db = getWritableDatabase();
        // An id above zero means the row exists and is updated in place. Zero or less inserts a
        // new row, and SQLiteDatabase.insert returns the new row id, or -1 when the insert fails;
        // that value becomes the note's id.
        if (note.getId() > 0) {
            db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(note.getId())});
        } else {
            note.setId(db.insert(TABLE, null, values));
        }
        return note.getId();
    }

    public void delete(long id) {
        getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Every note whose title or content holds the keyword, newest first. */
    public List<JishiMap> searchNotes(String keyword) {
        // The keyword is wrapped in % on both sides, so "tea" matches any title or content
        // containing tea. It is bound as an argument, not spliced into the SQL.
        String like = "%" + keyword + "%";
        return query("title LIKE ? OR content LIKE ?", new String[]{like, like}, "start_time DESC");
    }

    /** The past schedules whose title or content holds the keyword, newest first. */
    public List<JishiMap> searchRichengHistory(String keyword) {
        String like = "%" + keyword + "%";
        // now is in epoch seconds like start_time. The column's INTEGER affinity makes SQLite
        // compare the bound text as a number.
        String now = String.valueOf(System.currentTimeMillis() / 1000L);
        String type = String.valueOf(CommonData.YueLiEnum.NoteType.RICHENG.ordinal());
        return query("type = ? AND start_time < ? AND (title LIKE ? OR content LIKE ?)",
                new String[]{type, now, like, like}, "start_time DESC");
    }

    /** The notes of one type, newest first. */
    public List<JishiMap> getNotes(int type) {
        return query("type = ?", new String[]{String.valueOf(type)}, "start_time DESC");
    }

    /** The schedules and birthdays starting in [fromSeconds, toSeconds), earliest first. */
    public List<JishiMap> getNotesBetween(long fromSeconds, long toSeconds) {
        // Half-open range: with from 1000 and to 2000, a start of 1000 is included and 2000 is
        // not. Every type except JISHI is kept.
        return query("type != ? AND start_time >= ? AND start_time < ?",
                new String[]{String.valueOf(CommonData.YueLiEnum.NoteType.JISHI.ordinal()),
                        String.valueOf(fromSeconds), String.valueOf(toSeconds)}, "start_time ASC");
    }

    private List<JishiMap> query(String selection, String[] args, String order) {
        List<JishiMap> list = new ArrayList<>();
        // Splitting COLUMNS on ", " gives the seven column names in the order the getters below
        // rely on.
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS.split(", "), selection, args, null, null, order);
        try {
            while (cursor.moveToNext()) {
                JishiMap note = new JishiMap();
                note.setId(cursor.getLong(0));
                note.setType(cursor.getInt(1));
                note.setTitle(cursor.getString(2));
                note.setContent(cursor.getString(3));
                note.setStartTime(cursor.getLong(4));
                note.setEndTime(cursor.getLong(5));
                note.setAlertTime(cursor.getLong(6));
                list.add(note);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return list;
    }
}
