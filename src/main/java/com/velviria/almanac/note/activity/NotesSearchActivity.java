/*
 * Searches the database as the user types and shows the matches in a list grouped under sticky
 * headers by row type. In the default mode it also adds festivals whose names match. onCreate
 * starts a background load of festivals into a shared list and attaches a text watcher. Each edit
 * starts a SearchTask unless one is already running. The task builds simplified and traditional
 * forms of the keyword and queries the database with one of them. It appends the matching
 * festivals, then hands the list to the adapter and toggles the empty view. RichengViewHolder
 * binds each row by its type, and onItemClick opens a different screen per type.
 */
package com.velviria.almanac.note.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.base.bean.JieriJieqi;
import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;
import com.velviria.almanac.note.util.JishiDBUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oms.mmc.util.ChineseConverter;
import analytics.AnalyticsHelper;
import config.AppConfig;
import com.velviria.almanac.base.util.KeyboardUtils;
import calendar.CalendarUtils;
import provider.BaseItemProvider;
import jieri.JieriLoader;
import note.NoteRouter;

import oms.mmc.adapter.StickTypeAdapter;
import oms.mmc.holder.MMCBaseHolder;

/**
 * 搜索
 */
@Route(path = "/note/act/notesearch")
public class NotesSearchActivity extends NoteRecycleBaseActivity<JishiMap, JishiMap> {

    private EditText mSearchEditText = null;
    private JishiDBUtils mDbUtils = null;
    /**
     * Filled on the main thread by JieriLoadTask while SearchTask reads it on a background thread.
     * The copy-on-write list lets that iteration run without a ConcurrentModificationException. It
     * stays empty until the load finishes, so early searches return no festivals.
     */
    private List<JieriJieqi> mJieriData = new CopyOnWriteArrayList<>();
    private NotesSearchAdapter mSearchAdpter;
    /**
     * Set in SearchTask.onPreExecute and cleared in onPostExecute. While it is true, search()
     * ignores new keywords, so text typed during a running search is only searched on the next
     * edit.
     */
    private boolean isSearchIng = false;
    /**
     * SearchTask reads this field instead of taking the keyword as an argument, so it searches
     * whatever value is current when doInBackground runs.
     */
    private String mKeywords;
    private TextView mEmptyView;
    /**
     * Taken from the "ext_data_1" intent extra. When true, the database search uses the
     * schedule-history query and festivals are never added.
     */
    private boolean isRiChengHistory = false;
    /**
     * Captured once in onCreate, so every row's "today" check compares against this instant, not
     * the time of binding.
     */
    private Calendar mCurrentCalendar;

    private void log(String msg) {
        new StringBuilder().append("[notes][search][activity] ").append(msg);
    }

    class NotesSearchAdapter extends StickTypeAdapter<JishiMap> {

        public NotesSearchAdapter(@NonNull List<JishiMap> list) {
            super(list);
        }

        @Override
        public CharSequence getHeaderText(JishiMap entity, int position) {
            int type = entity.getType();
            if (type == CommonData.YueLiEnum.NoteType.JISHI.ordinal()) {
                return getString(R.string.alc_yueli_notes_tap_bianqian);
            } else if (type == CommonData.YueLiEnum.NoteType.RICHENG.ordinal()) {
                return getString(R.string.alc_yueli_notes_tap_richeng);
            } else {
                return getString(R.string.alc_yueli_notes_tap_jieri);
            }
        }

        @Override
        public long getHeaderId(int position) {
            int type = get(position).getType();
            if (type == CommonData.YueLiEnum.NoteType.JISHI.ordinal()) {
                return 1L;
            } else if (type == CommonData.YueLiEnum.NoteType.RICHENG.ordinal()) {
                return 2L;
            } else {
                return 3L;
            }
        }
    }

    @Override
    public StickTypeAdapter<JishiMap> getAdpter() {
        return mSearchAdpter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapter and its provider are built before super.onCreate, so getAdpter() already
        // returns a non-null adapter if the base class asks for it during its own setup.
        mSearchAdpter = new NotesSearchAdapter(new ArrayList<JishiMap>());
        mSearchAdpter.register(JishiMap.class, new RichengItemProvider());

        super.onCreate(savedInstanceState);
        AnalyticsHelper.onActivityCreated(this);
        setContentView(R.layout.alc_activity_yueli_notes_search);
        setupTitle(R.string.alc_title_default);
        mCurrentCalendar = Calendar.getInstance();
        mSearchEditText = (EditText) findViewById(R.id.alc_yueli_notes_toolbar_search_edit);
        mEmptyView = (TextView) findViewById(R.id.alc_note_search_empty);
        mDbUtils = JishiDBUtils.getInstance(this);
        // Starts the festival load at once in the background so it is ready for later searches
        // without blocking the screen.
        new JieriLoadTask().execute();

        isRiChengHistory = getIntent().getBooleanExtra("ext_data_1", false);

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                log("afterTextChanged = " + editable.toString());
                // Every edit tries a search. An edit that empties the box is ignored by search(),
                // so the last results stay on screen.
                search(editable.toString());
            }
        });
    }

    private void search(String keywords) {
        // Empty keywords start nothing, and at most one SearchTask runs at a time.
        if (!TextUtils.isEmpty(keywords) && !isSearchIng) {
            mKeywords = keywords;
            new SearchTask().execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the search item stays visible; the add and manage items are hidden below.
        getMenuInflater().inflate(R.menu.alc_toolbar_menu_note, menu);
        //这里只显示搜索框，其它不显示
        menu.findItem(R.id.alc_menu_note_add).setVisible(false);
        menu.findItem(R.id.alc_menu_sub_manage).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.alc_menu_search) {
            // Reruns the search on the current text, subject to the same guards as typing.
            search(mSearchEditText.getText().toString());
        } else if (item.getItemId() == android.R.id.home) {
            // Hides the keyboard before the base class handles the up action.
            KeyboardUtils.hideSoftInput(this, mSearchEditText);
        }
        return super.onOptionsItemSelected(item);
    }

    class JieriLoadTask extends AsyncTask<Void, Void, List<JieriJieqi>> {

        @Override
        protected List<JieriJieqi> doInBackground(Void... voids) {
            return JieriLoader.load(getActivity());
        }

        @Override
        protected void onPostExecute(List<JieriJieqi> jieris) {
            super.onPostExecute(jieris);
            // Appends rather than replaces. The task is started once per onCreate, so the list is
            // filled once.
            mJieriData.addAll(jieris);
        }
    }

    class SearchTask extends AsyncTask<Void, Void, List<JishiMap>> {

        @Override
        protected List<JishiMap> doInBackground(Void... voids) {
            List<JishiMap> data = new ArrayList<>();

            if (TextUtils.isEmpty(mKeywords)) {
                return data;
            }

            // Both script forms are computed because festival names below are matched against
            // either one.
            String jianti = ChineseConverter.toSimplified(mKeywords);
            String fanti = ChineseConverter.toTraditional(mKeywords);

            int type = AppConfig.getLanguageType(getActivity());

            // Language type 0 searches the database with the simplified form, and every other
            // type, 1 included, uses the traditional form.
            if (type == 0) {
                data.addAll(isRiChengHistory ? mDbUtils.searchRichengHistory(jianti) : mDbUtils.searchNotes(jianti));
            } else if (type == 1) {
                data.addAll(isRiChengHistory ? mDbUtils.searchRichengHistory(fanti) : mDbUtils.searchNotes(fanti));
            } else {
                data.addAll(isRiChengHistory ? mDbUtils.searchRichengHistory(fanti) : mDbUtils.searchNotes(fanti));
            }

            if (isRiChengHistory) {
                return data;
            }

            // Matching festivals are the shared objects in mJieriData, changed in place. Their
            // content and start time are copied from name and timestamp, and their type is set to
            // JIERI so headers, binding and clicks treat them as festivals. Adding them to this
            // list requires JieriJieqi to be a JishiMap.
            for (int i = 0; i < mJieriData.size(); i++) {
                JieriJieqi jieLi = mJieriData.get(i);
                if (jieLi.getName().contains(fanti) || jieLi.getName().contains(jianti)) {
                    jieLi.setContent(jieLi.getName());
                    jieLi.setStartTime(jieLi.getTimestamp());
                    jieLi.setType(CommonData.YueLiEnum.NoteType.JIERI.ordinal());
                    data.add(jieLi);
                }
            }
            return data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isSearchIng = true;
        }

        @Override
        protected void onPostExecute(List<JishiMap> data) {
            super.onPostExecute(data);
            isSearchIng = false;
            // An empty result shows the empty view. The adapter is still refreshed, so old rows
            // are cleared.
            if (data.size() != 0) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            mSearchAdpter.refresh(data);
        }
    }

    @Override
    public void onItemClick(View root, JishiMap data, int position) {
        int type = data.getType();
        if (type == CommonData.YueLiEnum.NoteType.JISHI.ordinal()) {
            // For memos the list is cleared before the detail opens, so on return the list stays
            // empty until the text changes. Schedule and festival clicks keep the results, and
            // other types such as BIRTH do nothing.
            mSearchAdpter.clear();
            mSearchAdpter.notifyDataSetChanged();
            NoteRouter.openMemoDetail(this, data, false);

        } else if (type == CommonData.YueLiEnum.NoteType.RICHENG.ordinal()) {
            // Opens the calendar positioned at the item's start time.
            NoteRouter.openCalendar(this, data, data.getStartTime(), false, false);

        } else if (type == CommonData.YueLiEnum.NoteType.JIERI.ordinal()) {
            NoteRouter.openFestivalDetail(getActivity(), data);
        }
    }

    class RichengItemProvider extends BaseItemProvider<JishiMap, RichengViewHolder> {

        RichengItemProvider() {
            super(R.layout.alc_item_note_richeng, NotesSearchActivity.this, NotesSearchActivity.this);
        }

        @Override
        protected RichengViewHolder createHolder(View v) {
            return new RichengViewHolder(v);
        }
    }

    class RichengViewHolder extends MMCBaseHolder<JishiMap> {
        TextView contentView;
        TextView dateView;
        ImageView pointView;
        TextView todayView;

        public RichengViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.alc_note_richeng_content_tv);
            dateView = (TextView) itemView.findViewById(R.id.alc_note_richeng_date_tv);
            pointView = (ImageView) itemView.findViewById(R.id.alc_note_richeng_repoint_img);
            todayView = (TextView) itemView.findViewById(R.id.alc_note_richeng_today_tv);
        }

        @Override
        public void setData(JishiMap data) {
            // Every view is first reset to a default state because holders are reused across rows
            // of different types; each branch then hides or overrides only what differs.
            int type = data.getType();
            Calendar calendar = Calendar.getInstance();
            // alertTime is in seconds, so it is multiplied by 1000 to get milliseconds. The long
            // literal makes the product a long and avoids int overflow.
            calendar.setTimeInMillis(data.getAlertTime() * 1000L);
            // Calendar.MONTH counts from 0, so a value of 2 becomes 3, giving the label "3/5" for
            // day 5.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            boolean isToday = CalendarUtils.isSameDay(mCurrentCalendar, calendar);
            todayView.setTextColor(getResources().getColor(R.color.oms_mmc_white));
            todayView.setText(getString(R.string.almanac_yueli_today));
            pointView.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.VISIBLE);
            todayView.setVisibility(View.VISIBLE);
            contentView.setText(data.getTitle() + data.getContent());
            pointView.setImageResource(R.drawable.alc_note_red_point);

            // Memos show only a plain "month/day" label in the today slot, with no point, no date
            // line and a transparent background.
            if (type == CommonData.YueLiEnum.NoteType.JISHI.ordinal()) {
                pointView.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
                todayView.setText(month + "/" + day);
                todayView.setTextColor(getResources().getColor(R.color.alc_note_bianqian_date_title_color));
                todayView.setBackgroundResource(R.drawable.transparent);

            } else if (type == CommonData.YueLiEnum.NoteType.RICHENG.ordinal() ||
                    type == CommonData.YueLiEnum.NoteType.BIRTH.ordinal()) {

                // Schedules and birthdays keep the red point and today label only when alertTime
                // falls on the same day as mCurrentCalendar. Otherwise the label is hidden and the
                // point turns gray.
                if (!isToday) {
                    todayView.setVisibility(View.GONE);
                    pointView.setImageResource(R.drawable.alc_note_gray_point);
                }
                dateView.setText(CalendarUtils.formatDateTime(NotesSearchActivity.this, calendar));

            } else if (type == CommonData.YueLiEnum.NoteType.JIERI.ordinal()) {
                // The cast relies on JIERI rows being JieriJieqi objects, as SearchTask sets them
                // up.
                JieriJieqi jieLi = (JieriJieqi) data;
                contentView.setText(jieLi.getName());
                // Festivals take their date from the timestamp instead of alertTime, and isToday is
                // computed again from that date.
                calendar.setTimeInMillis(jieLi.getTimestamp() * 1000L);
                isToday = CalendarUtils.isSameDay(mCurrentCalendar, calendar);
                // Festivals show the date only, while schedules use formatDateTime.
                dateView.setText(CalendarUtils.formatDate(getActivity(), calendar));
                if (!isToday) {
                    todayView.setVisibility(View.GONE);
                    pointView.setImageResource(R.drawable.alc_note_gray_point);
                }
            }
        }
    }
}
