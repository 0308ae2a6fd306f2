/*
 * Lists the memos (notes of type JISHI) from JishiDBUtils, newest start time first, and lets the
 * user add one by typing into the editor at the top. Storing a memo reloads the list right away.
 * onResume reloads it too, so changes made in the memo screen opened by a tap show on return. Rows
 * reuse the schedule row layout with its date and point hidden, and show the text and the alert
 * time's month/day.
 */
package com.velviria.almanac.note.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.base.fragment.AlcBaseListFragment;
import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;
import com.velviria.almanac.note.util.JishiDBUtils;

import java.util.Calendar;

import note.NoteRouter;

/**
 * 便签: the memos, newest first, each with its month/day. Text typed into the memo editor is saved
 * as a new memo when the keyboard's Done is pressed; a tap opens the memo.
 */
public class BianQianFragment extends AlcBaseListFragment<JishiMap> {

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_fragment_note_bianqian, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText edit = view.findViewById(R.id.alc_note_bianqian_edit);
        // The action id is not checked, and true is returned for every action, so the event is
        // consumed even when the trimmed text is empty and nothing is stored.
        edit.setOnEditorActionListener((v, actionId, event) -> {
            String text = v.getText().toString().trim();
            if (!text.isEmpty()) {
                // Start and alert time are both the current epoch second; the row's month/day is
                // read from the alert time.
                long now = System.currentTimeMillis() / 1000L;
                JishiMap memo = new JishiMap();
                memo.setType(CommonData.YueLiEnum.NoteType.JISHI.ordinal());
                memo.setContent(text);
                memo.setStartTime(now);
                memo.setAlertTime(now);
                JishiDBUtils.getInstance(v.getContext()).save(memo);
                // The editor is emptied and the list re-read, so the new memo shows at the top,
                // since it has the latest start time of the memos.
                v.setText("");
                load();
            }
            return true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        updateData(JishiDBUtils.getInstance(getActivity()).getNotes(CommonData.YueLiEnum.NoteType.JISHI.ordinal()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int position, JishiMap item) {
        View view = inflater.inflate(R.layout.alc_item_note_richeng, getListView(), false);
        // The shared row layout's date text and point image are hidden for memos.
        view.findViewById(R.id.alc_note_richeng_date_tv).setVisibility(View.GONE);
        view.findViewById(R.id.alc_note_richeng_repoint_img).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onUpdateView(View view, int position, JishiMap item) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 below: month index 0 with day 7 shows as 1/7.
        calendar.setTimeInMillis(item.getAlertTime() * 1000L);
        ((TextView) view.findViewById(R.id.alc_note_richeng_content_tv)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.alc_note_richeng_today_tv))
                .setText((calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onReleaseView(View view, JishiMap item) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The memo is taken from the parent's adapter at the tapped position and passed with false
        // to NoteRouter.openMemoDetail.
        NoteRouter.openMemoDetail(getActivity(), (JishiMap) parent.getItemAtPosition(position), false);
    }
}
