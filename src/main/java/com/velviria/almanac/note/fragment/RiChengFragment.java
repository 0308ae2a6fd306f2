/*
 * Shows schedules (type RICHENG) and birthdays (type BIRTH) in one list. On each resume it reads
 * both types from JishiDBUtils, merges them and sorts by start time, latest first, before handing
 * them to the list. A row shows title plus content, with the birthday label added for birthdays,
 * and the formatted date and time. It also shows a red point with the today label when the start
 * falls on the current day, and a grey point otherwise. A tap passes the note, its start time and
 * whether it is a birthday to NoteRouter.openCalendar.
 */
package com.velviria.almanac.note.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.base.fragment.AlcBaseListFragment;
import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;
import com.velviria.almanac.note.util.JishiDBUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import calendar.CalendarUtils;
import note.NoteRouter;

/**
 * 日程: the schedules and birthdays, newest first, each with its date and time; today's carry the red point and the
 * "today" label, the others a grey point. A tap opens the schedule.
 */
public class RiChengFragment extends AlcBaseListFragment<JishiMap> {

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_fragment_note_richeng, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        List<JishiMap> notes = JishiDBUtils.getInstance(getActivity()).getNotes(CommonData.YueLiEnum.NoteType.RICHENG.ordinal());
        // getNotes returns a new ArrayList, so the birthdays can be appended to it. Each query is
        // sorted on its own, so the merged list is sorted again below.
        notes.addAll(JishiDBUtils.getInstance(getActivity()).getNotes(CommonData.YueLiEnum.NoteType.BIRTH.ordinal()));
        // Long.compare with b before a gives descending order without the overflow that
        // subtracting two longs could cause.
        Collections.sort(notes, (a, b) -> Long.compare(b.getStartTime(), a.getStartTime()));
        updateData(notes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int position, JishiMap item) {
        return inflater.inflate(R.layout.alc_item_note_richeng, getListView(), false);
    }

    @Override
    public void onUpdateView(View view, int position, JishiMap item) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(item.getStartTime() * 1000L);
        // Checked against a fresh Calendar of the current time on every bind.
        boolean isToday = CalendarUtils.isSameDay(Calendar.getInstance(), calendar);
        ((TextView) view.findViewById(R.id.alc_note_richeng_content_tv)).setText(
                (item.getTitle() == null ? "" : item.getTitle()) + item.getContent()
                        + (isBirth(item) ? " " + getString(R.string.alc_note_birth) : ""));
        ((TextView) view.findViewById(R.id.alc_note_richeng_date_tv)).setText(CalendarUtils.formatDateTime(getActivity(), calendar));
        TextView today = view.findViewById(R.id.alc_note_richeng_today_tv);
        today.setText(R.string.almanac_yueli_today);
        // Rows are reused, so the label's visibility is set on every bind in both cases, shown
        // only for today's rows.
        today.setVisibility(isToday ? View.VISIBLE : View.GONE);
        ((ImageView) view.findViewById(R.id.alc_note_richeng_repoint_img))
                .setImageResource(isToday ? R.drawable.alc_note_red_point : R.drawable.alc_note_gray_point);
    }

    @Override
    public void onReleaseView(View view, JishiMap item) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JishiMap item = (JishiMap) parent.getItemAtPosition(position);
        NoteRouter.openCalendar(getActivity(), item, item.getStartTime(), false, isBirth(item));
    }

    private static boolean isBirth(JishiMap item) {
        // Whether a note is a birthday is decided by its stored type alone.
        return item.getType() == CommonData.YueLiEnum.NoteType.BIRTH.ordinal();
    }
}
