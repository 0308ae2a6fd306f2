package com.velviria.almanac.note.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviria.almanac.base.view.dailog.DatePickerDialog;
import com.velviria.almanac.base.view.dailog.DatePickerUtil;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;
import com.velviria.almanac.note.util.JishiDBUtils;
import com.velviria.almanac.widget.AppThemeTitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The note form behind the note routes: the note's text and, for schedules and birthdays, its day
 * and time (tapped, the date picker). Save stores the note in the notes store (JishiDBUtils) and
 * closes; a read-only note shows no Save.
 */
public abstract class NoteEditActivity extends AppCompatActivity {

    protected JishiMap note;
    private TextView timeView;
    private EditText contentView;

    /** The note this screen shows: the one it was sent (ext_data_1), or a new one. */
    protected abstract JishiMap createNote();

    protected abstract int titleRes();

    /** Whether the note has a day and time to pick. */
    protected boolean hasTime() {
        return true;
    }

    protected boolean isEditable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alc_activity_note_edit);
        note = createNote();
        AppThemeTitleBar titleBar = findViewById(R.id.alc_note_edit_title);
        titleBar.setBarTitle(getString(titleRes()));
        titleBar.setLeftIconClick(v -> {
            finish();
            return kotlin.Unit.INSTANCE;
        });
        contentView = findViewById(R.id.alc_note_edit_content);
        contentView.setText(note.getContent());
        contentView.setEnabled(isEditable());
        timeView = findViewById(R.id.alc_note_edit_time);
        timeView.setVisibility(hasTime() ? View.VISIBLE : View.GONE);
        showTime();
        if (isEditable()) {
            timeView.setOnClickListener(v -> pickTime());
        }
        View save = findViewById(R.id.alc_note_edit_save);
        save.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
        save.setOnClickListener(v -> save());
    }

    private Calendar time() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(note.getStartTime() * 1000L);
        return calendar;
    }

    private void showTime() {
        timeView.setText(getString(R.string.alc_note_edit_time,
                new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(time().getTime())));
    }

    private void pickTime() {
        new DatePickerDialog(this, (view, dateType, year, month, day, hour, minute, week) -> {
            Calendar picked = DatePickerUtil.buildCalendar(dateType, year, month, day, hour, minute, week);
            if (picked != null) {
                note.setStartTime(picked.getTimeInMillis() / 1000L);
                note.setAlertTime(note.getStartTime());
                showTime();
            }
        }).showForDate(time());
    }

    /** Stores the typed text (an empty note is not stored) and closes. */
    protected void save() {
        String text = contentView.getText().toString().trim();
        if (text.isEmpty()) {
            contentView.setError(getString(R.string.alc_note_edit_hint));
            return;
        }
        note.setContent(text);
        JishiDBUtils.getInstance(this).save(note);
        setResult(RESULT_OK);
        finish();
    }

    /** The note sent as ext_data_1, or null. */
    protected JishiMap sentNote() {
        Object sent = getIntent().getSerializableExtra("ext_data_1");
        return sent instanceof JishiMap ? (JishiMap) sent : null;
    }

    /** A new note of [type] at the next full hour. */
    protected static JishiMap newNote(int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        JishiMap note = new JishiMap();
        note.setType(type);
        note.setStartTime(calendar.getTimeInMillis() / 1000L);
        note.setAlertTime(note.getStartTime());
        return note;
    }
}
