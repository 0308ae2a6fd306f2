/*
 * Shows the current user's messages in a list, loading them from MessageStore only when ModeUtil
 * returns a non-empty user id. Tapping a row, or calling setAllRead, marks messages read in two
 * places: the item's is_read field and ModeUtil. It then saves the whole list back through
 * MessageStore, refreshes the rows with updateData and reports the action through AnalyticsHelper.
 * Each row shows title, content, formatted creation time, and an icon that is visible while
 * is_read is not 1.
 */
package com.velviria.almanac.settings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.almanac.base.fragment.AlcBaseListFragment;
import com.velviria.almanac.settings.R;
import com.velviria.almanac.settings.bean.MessageItem;
import com.velviria.almanac.util.res.ModeUtil;

import java.util.List;

import analytics.AnalyticsHelper;
import calendar.CalendarUtils;
import message.MessageStore;
import message.MessageTracker;

public class MessageFragment extends AlcBaseListFragment<MessageItem> {

    /**
     * The one list shared by loading, row drawing, clicks and setAllRead; it stays null until a
     * load happens.
     */
    List<MessageItem> mMessageItems;

    public MessageFragment() {
        mMessageItems = null;
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_fragment_message, null);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String token = ModeUtil.getUserId(getActivity());
        // With an empty user id nothing is loaded and the progress bar is left visible.
        if (!TextUtils.isEmpty(token)) {
            mMessageItems = MessageStore.loadMessages(getActivity(), token); // load data
            updateData(mMessageItems);
            findViewById(R.id.alc_progressBar).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageItem item = mMessageItems.get(position);
        // A null entry is ignored, so the tap does nothing.
        if (item == null) {
            return;
        }
        MessageTracker.trackMessage(item, getActivity());
        // 1 is the read value that onUpdateView checks to hide the icon.
        item.setIs_read(1);
        // ModeUtil keys the read state by the id converted to a string.
        ModeUtil.setMessageRead(view.getContext(), "" + item.getId());
        // The row refreshes first, then the changed list is persisted, and only then is the
        // message URL opened.
        updateData(mMessageItems);
        MessageStore.saveMessages(getActivity(), mMessageItems);

        AnalyticsHelper.openMessageUrl(getActivity(), item.getUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int position, MessageItem messageItem) {
        return inflater.inflate(R.layout.alc_message_listview_item, null);
    }

    @Override
    public void onUpdateView(View view, int position, MessageItem item) {
        ImageView iv = (ImageView) view.findViewById(R.id.alc_message_icon);
        TextView tvTitle = (TextView) view.findViewById(R.id.alc_message_title);
        TextView tvText = (TextView) view.findViewById(R.id.alc_message_text);
        TextView tvDate = (TextView) view.findViewById(R.id.alc_message_date);

        MessageItem tmp = mMessageItems.get(position);
        // Only exactly 1 hides the icon; 0 or any other value keeps it visible.
        iv.setVisibility(tmp.getIs_read() == 1 ? View.GONE : View.VISIBLE);
        tvTitle.setText(tmp.getTitle());
        tvText.setText(tmp.getContent());
        // Pattern yields year-month-day followed by a 24-hour time with minutes.
        tvDate.setText(CalendarUtils.formatDate(tmp.getCreate_at(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onReleaseView(View view, MessageItem messageItem) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lv = getListView();
        View emptyView = view.findViewById(R.id.alc_message_empty_view);
        // ListView shows this view in place of the rows whenever the adapter holds no items.
        lv.setEmptyView(emptyView);
    }

    public void setAllRead() {
        // Every item is marked, including ones already read; the list is saved once after the
        // loop, not per item.
        for (MessageItem item : mMessageItems) {
            item.setIs_read(1);
            ModeUtil.setMessageRead(getActivity(), "" + item.getId());
        }
        MessageStore.saveMessages(getActivity(), mMessageItems);
        updateData(mMessageItems);
        AnalyticsHelper.trackAllRead(getActivity());
    }
}
