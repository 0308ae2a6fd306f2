/*
 * Shows the progress timeline of one stored wish: a header with the god's name, the wish's start
 * date, day counts and hearts, followed by a paged list of progress entries fetched from the
 * server. The usergodId extra selects the local UserGod record, which supplies the wishId that
 * every page request sends. Each response is grouped by calendar day into list items, and a
 * load-more handler asks for further pages at the row offset the server returns. A scroll listener
 * shows a pinned avatar once the header has scrolled up. A matching activity result marks the wish
 * complete and offers to make a new wish or close.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.BaseTopView;
import com.velviria.almanac.widget.WidgetPositionListener;

import loadmore.LoadMoreHandler;
import loadmore.LoadMoreEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import http.HttpError;
import api.ApiResult;
import mmc.fortunetelling.pray.qifutai.adapter.WishProgressAdapter;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.dialog.WishFinishDialog;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.modul.WishPrayProgress;
import mmc.fortunetelling.pray.qifutai.modul.WishPrayProgressData;
import mmc.fortunetelling.pray.qifutai.util.DateUtils;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.JsonDbUtil;
import mmc.fortunetelling.pray.qifutai.widget.loadmore.LoadMoreListViewContainer;

import oms.mmc.util.DeviceUtils;

import org.json.JSONObject;

import user.UserManager;

public class WishProgressActivity extends BaseLingJiActivity implements View.OnClickListener {

    private TextView totalDaysTv, lastDaysTv, heartsTv, mGodName, mGodTime;
    private ListView mListView;
    private LoadMoreListViewContainer mMoreListViewContainer;
    private WishProgressAdapter mAdapter;
    private WishHttpClient mRequestManager;
    private String userId;
    private View vStable, vAvatar;
    private int godId;
    private int wishId;
    /**
     * Id of the local UserGod record, taken from the intent; showFinisDialog may replace a 0 with
     * an id found by godId.
     */
    private Long mUsergodid;
    private SimpleDateFormat simpleDateFormat;
    private boolean complete = false;
    /**
     * Day-grouped items from every page loaded so far; each new page appends to it, and the
     * adapter always gets the whole list.
     */
    private List<WishPrayProgressData> wishPrayProgressDataList = new ArrayList<>();
    /**
     * Raw entries of the most recent page only; each response replaces it.
     */
    private List<WishPrayProgress> wishPrayProgressList;

    /**
     * Row offset of the last page requested; starts at 0 for the first page.
     */
    private int mRow = 0;
    /**
     * Row offset the server reported in its latest response; 0 ends paging.
     */
    private int nextRow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData and setGodInfo write to the container and
        // header views it looks up.
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result code pair is handled: the UserGod stored under the returned
        // usergodId gets the returned wish id and is marked complete.
        if (requestCode == 101 && resultCode == 100) {
            long usergodId = data.getLongExtra("usergodId", 0);
            int wishId = data.getIntExtra("wishId", 0);

            UserGod userGod = GodDataManager.getUserGod(usergodId);
            if (userGod != null) {
                userGod.setWishid(wishId);
                userGod.setIs_complete(1);
                GodDataManager.saveUserGod(userGod);
            }
            // The dialog is shown even when no UserGod matched, so the user can still choose an
            // action.
            showFinisDialog();
        }

    }

    private void initView() {
        setContentView(R.layout.qifu_activity_my_wish);
        requestTopView(false);
        BaseTopView topView = findViewById(R.id.vBaseTopView);
        topView.setTopViewListener(new WidgetPositionListener() {

            @Override
            public void onClickStartPosition() {
                onBackPressed();
            }

            @Override
            public void onClickEndTwoPosition() {
            }

            @Override
            public void onClickEndOnePosition() {
            }
        });
        vAvatar = findViewById(R.id.layout_stable_avatar);
        mMoreListViewContainer = findViewById(R.id.load_more_list_view_container);
        mListView = findViewById(R.id.qifu_wish_progress_list);
        mAdapter = new WishProgressAdapter(this, R.layout.qifu_item_wish_progress);
        View v = LayoutInflater.from(this).inflate(R.layout.qifu_activity_my_wish_head, null);
        vStable = v.findViewById(R.id.layout_stable);
        // The header holds the summary views and vStable, which the scroll listener measures; it
        // is added before setAdapter, as older ListView versions require.
        mListView.addHeaderView(v);
        mListView.setAdapter(mAdapter);
        lastDaysTv = v.findViewById(R.id.qifu_days_last);
        totalDaysTv = v.findViewById(R.id.qifu_days_total);
        heartsTv = v.findViewById(R.id.qifu_hearts);
        mGodName = v.findViewById(R.id.qifu_god_name);
        mGodTime = v.findViewById(R.id.qifu_god_date);
    }

    private void initData() {
        if (DeviceUtils.isNetworkAvailable(this)) {
            mMoreListViewContainer.reset();
            mMoreListViewContainer.setShowLoadingForFirstPage(true);
            mMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreEvent event) {
                    // A page is requested only when the server gave a non-zero offset beyond the
                    // last one requested. For example, if mRow is 0 and the response gave row 20,
                    // offset 20 is fetched; if that response again gives 20, no further request is
                    // made.
                    if (nextRow != 0 && nextRow > mRow) {
                        mRow = nextRow;
                        requestData(mRow);
                    }
                }
            });
        } else {
            Toast.makeText(WishProgressActivity.this, getString(R.string.qifu_netwrok_unavailable_2), Toast.LENGTH_LONG).show();
        }
        // The date format must exist before setGodInfo, which uses it to print the wish's creation
        // time.
        simpleDateFormat = new SimpleDateFormat(getString(R.string.qifu_date_format), Locale.CHINA);
        Intent intent = getIntent();
        mUsergodid = intent.getLongExtra("usergodId", 0);
        complete = intent.getBooleanExtra("complete", false);
        if (UserManager.getInstance().getUser() != null) {
            userId = UserManager.getInstance().getUserId();
        }

        mRequestManager = WishHttpClient.getInstance();
        mMoreListViewContainer.setOnScrollListener(scrollListener);
        // setGodInfo fills wishId from the stored record, so it has to run before initLiCheng
        // sends the first request.
        setGodInfo();
        initLiCheng();
    }

    @Override
    public void onClick(View v) {

    }

    //初始化里程碑
    private void initLiCheng() {
        requestData(mRow);
    }

    private void requestData(int row) {
        // Every request, first page or later, goes through the same callback class; the
        // constructor argument is not read when the response is handled.
        mRequestManager.processWish("" + userId, wishId, row, new ProgressCallback(1));
    }

    /**
     * Turns one server page into day-grouped items and tells the load-more container whether
     * paging continues.
     */
    private class ProgressCallback extends EmptyCallback {

        private int row;

        public ProgressCallback(int row) {
            this.row = row;
        }

        @Override
        public void onError(HttpError error) {
            // Passes the same flags as a parse failure below.
            mMoreListViewContainer.loadMoreFinish(false, true);
        }

        @Override
        public void onSuccess(String content) {

            ApiResult apiResult = ResponseParser.parseData(content);
            // Nothing is updated unless the parsed result reports success.
            if (apiResult.isSuccess()) {
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("content==").append(apiResult.getData());
                    JSONObject jsonObject = new JSONObject(apiResult.getData());
                    // optInt yields 0 when "row" is absent, which the code below treats as the
                    // last page.
                    nextRow = jsonObject.optInt("row");
                    String log = jsonObject.optString("log");
                    wishPrayProgressList = JsonDbUtil.getInstance().parseList(WishPrayProgress.class, log);
                    int i = 0;
                    // Entries from the same day are grouped into one item; the inner loop leaves i at the next day's first entry
                    while (i < wishPrayProgressList.size()) {
                        WishPrayProgressData wishPrayProgressData = new WishPrayProgressData();
                        wishPrayProgressData.setCreate_time(wishPrayProgressList.get(i).getCreate_time());
                        wishPrayProgressData.setType0(wishPrayProgressList.get(i).getType());
                        wishPrayProgressData.setContent0(wishPrayProgressList.get(i).getContent());
                        // Advances i over the entries that follow on the same formatted calendar
                        // date (timestamps are seconds, so they are multiplied by 1000). It stops
                        // at the first entry with a different date or at the end of the page. Only
                        // entries next to each other are compared, so a date's entries are grouped
                        // only if the server sends them together.
                        while (true) {
                            i++;
                            if (i < wishPrayProgressList.size()) {
                                long time1 = wishPrayProgressList.get(i - 1).getCreate_time();
                                String date1 = DateUtils.formatDate(new Date(time1 * 1000));
                                long time2 = wishPrayProgressList.get(i).getCreate_time();
                                String date2 = DateUtils.formatDate(new Date(time2 * 1000));
                                if (date1.equals(date2)) {
                                    // Up to three more same-day entries fill slots 1 to 3 in
                                    // order, and later ones are skipped. For example, five entries
                                    // on one day give an item with slots 0–3 filled, and the fifth
                                    // entry is dropped.
                                    if (wishPrayProgressData.getContent1() == null) {
                                        wishPrayProgressData.setType1(wishPrayProgressList.get(i).getType());
                                        wishPrayProgressData.setContent1(wishPrayProgressList.get(i).getContent());
                                    } else if (wishPrayProgressData.getContent2() == null) {
                                        wishPrayProgressData.setType2(wishPrayProgressList.get(i).getType());
                                        wishPrayProgressData.setContent2(wishPrayProgressList.get(i).getContent());
                                    } else if (wishPrayProgressData.getContent3() == null) {
                                        wishPrayProgressData.setType3(wishPrayProgressList.get(i).getType());
                                        wishPrayProgressData.setContent3(wishPrayProgressList.get(i).getContent());
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        // Items are appended to the list kept across pages, so a day whose entries
                        // span two pages appears as two items.
                        wishPrayProgressDataList.add(wishPrayProgressData);
                    }
                    setListData(wishPrayProgressDataList);
                    // nextRow 0 closes paging. The first flag tells the container whether this
                    // page's log string was empty.
                    if (nextRow == 0) {
                        //本页数据为空，则为数据结尾。
                        mMoreListViewContainer.loadMoreFinish(TextUtils.isEmpty(log), false);
                    } else {
                        //本页数据不为空，则加载更多数据。
                        mMoreListViewContainer.loadMoreFinish(TextUtils.isEmpty(log), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed body is logged and loading is finished, so the container does
                    // not stay in its loading state.
                    mMoreListViewContainer.loadMoreFinish(false, true);
                }

            }
        }
    }

    private void setGodInfo() {
        UserGod userGod = GodDataManager.getUserGod(mUsergodid);
        // Without a stored record the header stays blank and wishId keeps its default 0, which the
        // first request then sends.
        if (userGod == null) {
            return;
        }
        godId = userGod.getGodid();
        wishId = userGod.getWishid();
        God god = GodDataManager.getGod(godId);
        if (god != null) {
            String godName = god.getName();
            mGodName.setText(godName);
        }
        Long createTime = userGod.getCreate_time();
        // The stored creation time is in seconds, so it is scaled to milliseconds before
        // formatting.
        String time = simpleDateFormat.format(new Date(((long) createTime * 1000)));
        mGodTime.setText(time);

        totalDaysTv.setText(String.valueOf(userGod.getTotal_days()));
        lastDaysTv.setText(String.valueOf(userGod.getContinue_days()));
        heartsTv.setText(String.valueOf(userGod.getHearts()));

    }


    private void setListData(List<WishPrayProgressData> wishPrayProgressDataList) {
        // An empty list hides vStable with INVISIBLE, which keeps its layout space so the header
        // height does not change.
        if (wishPrayProgressDataList.size() > 0) {
            mAdapter.setData(wishPrayProgressDataList);
            mAdapter.notifyDataSetChanged();
            vStable.setVisibility(View.VISIBLE);
        } else {
            vStable.setVisibility(View.INVISIBLE);
        }
    }

    private void showFinisDialog() {
        // When the activity was opened without a usergodId, the stored records are searched for
        // this godId. The loop does not stop early, so the last match wins.
        if (mUsergodid == 0) {
            List<UserGod> userGodList = GodDataManager.getUserGodList();
            for (UserGod chooseUserGod : userGodList) {
                if (chooseUserGod.getGodid() == godId) {
                    mUsergodid = chooseUserGod.getId();
                }
            }
        }
        final WishFinishDialog dialog = new WishFinishDialog(WishProgressActivity.this, godId);
        dialog.setContentView(R.layout.qifu_wish_finish_dialog);
        dialog.show();
        // The not-continue button opens MakeWishActivity and closes only the dialog. The continue
        // button closes both the dialog and this activity.
        dialog.setNotContinueListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                rewish();
                dialog.dismiss();
            }
        });
        dialog.setContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void rewish() {
        // Passes the god, the resolved UserGod id and the make-wish type; this activity stays on
        // the back stack.
        Intent intent = new Intent(getActivity(), MakeWishActivity.class);
        intent.putExtra("godId", godId);
        intent.putExtra("usergodId", mUsergodid);
        intent.putExtra("wishType", MakeWishActivity.TYPE_MAKE_WISH);
        startActivity(intent);
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Computes vStable's vertical offset from the list's top in window coordinates; the
            // array is reused for both position reads.
            int[] location = new int[2];
            mListView.getLocationInWindow(location);
            int head = location[1];

            vStable.getLocationInWindow(location);

            int scrollY = location[1] - head;

            // An offset of zero or less means vStable has reached or passed the list's top edge.
            // For example, with the list at y=200 and vStable at y=350 the offset is 150 and the
            // avatar stays hidden; at y=180 the offset is -20 and it is shown.
            if (scrollY <= 0) {
                //在最顶部
                vAvatar.setVisibility(View.VISIBLE);
            } else {
                vAvatar.setVisibility(View.INVISIBLE);
            }
        }
    };
}
