/*
 * Shows one ranking list, loaded through a Loader, with a bottom bar for the signed-in user's own
 * entry. The list is sorted by hearts and kept in memory. It is shown in pages of 20 as the user
 * scrolls to the bottom. Pull-to-refresh reloads from the network only if at least 10 seconds have
 * passed since the last load; otherwise it replays the first page from memory. A login broadcast
 * triggers a reload and shows the user bar. The type argument picks the loader ID and the title
 * text.
 */
package mmc.gongdebang.rankuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velviria.almanac.base.bean.qifu.BaseRank;
import com.velviria.almanac.qifu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.dialog.LoginScoreDialog;
import mmc.fortunetelling.pray.qifutai.util.PrefsUtil;
import mmc.gongdebang.BaseStaticFragment;
import mmc.gongdebang.adapter.RankRefreshAdapter;
import mmc.gongdebang.loader.BaseRankLoader;

import user.UserManager;

public class BaseRankFragment extends BaseStaticFragment implements LoaderManager.LoaderCallbacks<List<BaseRank>> {

    private RecyclerView mRecycleView;
    private LinearLayoutManager mLinearLayoutManager;
    private RankRefreshAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops to tell whether the list end was reached.
     */
    private int lastVisibleItem;
    /**
     * Both are read from the fragment arguments in onCreate; mType selects the loader ID and the
     * heart title, and both are passed to BaseRankLoader.
     */
    private int mType, mGod_Id;
    private TextView mTvUserRankNum;
    private TextView mTvUserHeart;
    private TextView mTvUserNumTitle;
    private TextView mTvUsertHeartTitle;
    private View mRootBottom;
    private TextView mTvButtomLogin;
    private LoginScoreDialog mLoginDialog;

    /**
     * The row whose is_user is 1, used for the bottom bar; handleResult does not clear it, so a
     * result without such a row keeps the previous one.
     */
    private BaseRank mBaseRank;

    /**
     * mList holds every loaded row except the user's own, sorted by hearts; mAddList is one page
     * buffer, cleared and refilled in place by getAddList.
     */
    private List<BaseRank> mList = new ArrayList<>();
    private List<BaseRank> mAddList = new ArrayList<>();

    /**
     * Half-open window [mStartIndex, mEndIndex) of mList for the next page; every reset puts it
     * back to 0..20.
     */
    private int mStartIndex = 0;
    private int mEndIndex = 20;

    /**
     * Time of the last successful load, which the refresh listener uses to decide whether to
     * reload.
     */
    private long mStartTime = System.currentTimeMillis();
    private long mEndTime;

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mEndTime = System.currentTimeMillis();
            // Elapsed seconds since the last load; for example, a pull 7 s after loading gives 7,
            // so the first 20 cached rows are shown again without a network request.
            long interval = (mEndTime - mStartTime) / 1000;
            if (interval < 10) {
                mStartIndex = 0;
                mEndIndex = 20;
                getAddList();
                mAdapter.loadData(mAddList);
                mRefreshLayout.setRefreshing(false);
            } else {
                // Past the 10-second window the loader is restarted; the spinner stays on until
                // onLoadFinished clears it.
                mEndTime = System.currentTimeMillis();
                firstRefreshData();
            }
        }
    };
    private RecyclerView.OnScrollListener mScrollerListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int itemCount = mAdapter.getItemCount();
            // Acts only when scrolling has stopped with the last adapter row visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == itemCount) {
                if (itemCount < 6) {
                    mAdapter.changeMoreStatus(3);
                } else if (itemCount < 20 || (itemCount - 1) == mList.size()) {
                    mAdapter.changeMoreStatus(2);
                } else {
                    mAdapter.changeMoreStatus(1);
                    // After a 1.5 s delay, appends the next page from mList and returns the footer
                    // to status 0.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getAddList();
                            mAdapter.insertMoreData(mAddList);
                            mAdapter.changeMoreStatus(0);
                        }
                    }, 1500);
                }

            }

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Records the last visible position for onScrollStateChanged.
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * Types 1 to 4 map to loader IDs 4 to 1; any other type starts no load. restartLoader drops
     * the previous loader, so onCreateLoader builds a new one.
     */
    private void firstRefreshData() {
        if (mType == 1) {
            getActivity().getSupportLoaderManager().restartLoader(4, null, this);
        } else if (mType == 2) {
            getActivity().getSupportLoaderManager().restartLoader(3, null, this);
        } else if (mType == 3) {
            getActivity().getSupportLoaderManager().restartLoader(2, null, this);
        } else if (mType == 4) {
            getActivity().getSupportLoaderManager().restartLoader(1, null, this);
        }

    }

    /**
     * Copies the current window into mAddList and advances it by 20. With 45 rows, calls return
     * 0..19, 20..39, then 40..44 after the end is clamped to 45. Every later call returns an empty
     * page.
     */
    private void getAddList() {
        int size = mList.size();
        mAddList.clear();
        if (mEndIndex > size) {
            mEndIndex = size;
        }
        for (int i = mStartIndex; i < mEndIndex; i++) {
            BaseRank baseRank = mList.get(i);
            mAddList.add(baseRank);
        }
        mStartIndex = mEndIndex;
        mEndIndex += 20;
    }

    /**
     * Splits the result into the user's own row and the public rows, then sorts the public rows by
     * hearts, highest first.
     */
    private void handleResult(List<BaseRank> list) {
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            BaseRank baseRank = list.get(i);
            if (baseRank.getIs_user() == 0) {
                mList.add(baseRank);
            } else if (baseRank.getIs_user() == 1) {
                mBaseRank = baseRank;
            }

        }
        // Descending comparator: hearts 30 and 12 give -1, so 30 comes first; equal hearts keep
        // their loaded order because the sort is stable.
        Collections.sort(mList, new Comparator<BaseRank>() {
            @Override
            public int compare(BaseRank o1, BaseRank o2) {
                if (o1.getHearts() > o2.getHearts()) {
                    return -1;
                } else if (o1.getHearts().equals(o2.getHearts())) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    protected void onFindViews(View mContentView) {
        initView(mContentView);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater mInflater, ViewGroup mContainer, Bundle mSavedInstanceState) {
        return mInflater.inflate(R.layout.gongdebang_rank_base_fragment, mContainer, false);
    }

    private void initData() {
        // The listeners are attached before the first load so that later pulls and scrolls are
        // handled.
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        mRecycleView.addOnScrollListener(mScrollerListener);
        // Posted so the spinner is turned on after the layout is attached, then the first load is
        // started.
        mRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                firstRefreshData();
            }
        });
    }

    @Override
    protected void onBindContent() {
        initData();
    }

    private void initView(View mContentView) {
        mRefreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.rank_refresh);
        mRecycleView = (RecyclerView) mContentView.findViewById(R.id.rank_base_recycleview);
        mTvUserRankNum = (TextView) mContentView.findViewById(R.id.bottom_rank_number);
        mTvUserHeart = (TextView) mContentView.findViewById(R.id.bottom_rank_heart);
        mTvUserNumTitle = (TextView) mContentView.findViewById(R.id.bottom_rank_text);
        mTvUsertHeartTitle = (TextView) mContentView.findViewById(R.id.bottom_rank_score);
        mTvButtomLogin = (TextView) mContentView.findViewById(R.id.rank_bottom_login);
        mRootBottom = mContentView.findViewById(R.id.rank_bottom_root);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new RankRefreshAdapter(getActivity(), mItemListener);
        mRecycleView.setAdapter(mAdapter);
        // Types 1 and 2 use one heart title; every other type uses the other.
        if (mType == 1 || mType == 2) {
            mTvUsertHeartTitle.setText(R.string.fojing_rank_user_heart);
        } else {
            mTvUsertHeartTitle.setText(R.string.fojing_rank_one_fo_heart);
        }
        // Login is checked once when the views are built; a later login is handled by mReceiver.
        if (UserManager.getInstance().isLogin()) {
            mRootBottom.setVisibility(View.VISIBLE);
            mTvButtomLogin.setVisibility(View.GONE);
        } else {
            mRootBottom.setVisibility(View.GONE);
            mTvButtomLogin.setVisibility(View.VISIBLE);
            mTvButtomLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoginDialog();
                }
            });
        }
    }

    RankRefreshAdapter.OnRankItemListener mItemListener = new RankRefreshAdapter.OnRankItemListener() {
        @Override
        public void onItemClick(int position) {

        }
    };

    @Nullable
    @Override
    public Loader<List<BaseRank>> onCreateLoader(int id, @Nullable Bundle args) {
        // The loader ID and args are ignored; only the type and god ID shape the query.
        return new BaseRankLoader(getActivity(), mType, mGod_Id);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<BaseRank>> loader, List<BaseRank> data) {
        // The spinner is stopped even for an empty result, which returns early and leaves the
        // previous rows on screen.
        mRefreshLayout.setRefreshing(false);
        if (data == null || data.size() == 0) {
            return;
        }
        mStartIndex = 0;
        mEndIndex = 20;
        // Resets the page window and the refresh timer for the new data.
        mStartTime = System.currentTimeMillis();
        handleResult(data);
        setBottomStatus();
        // For type 2, the user's heart count is also saved as a string in preferences.
        if (mType == 2) {
            if (mBaseRank != null&&mBaseRank.getUser_heart()!=null) {
                PrefsUtil.put(getActivity(), "gongdezhi_number", mBaseRank.getUser_heart() + "");
            }

        }
        // Under 20 rows, all rows load at once; under 5 the footer gets status 3, otherwise 2.
        // Larger lists load their first page with status 0.
        if (mList.size() < 20) {
            if (mList.size() < 5) {
                mAdapter.changeMoreStatus(3);
            } else {
                mAdapter.changeMoreStatus(2);
            }
            mAdapter.loadData(mList);
        } else {
            getAddList();
            mAdapter.loadData(mAddList);
            mAdapter.changeMoreStatus(0);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<BaseRank>> loader) {

    }

    /**
     * Shows the user's rank only when it is between 1 and 100. For example, rank 37 shows "37",
     * while rank 0 or 150 hides the number and switches the title. With no user row the heart
     * count reads 0.
     */
    private void setBottomStatus() {
        if (mBaseRank == null) {
            mTvUserNumTitle.setText(R.string.fojing_rank_user_num_title);
            mTvUserRankNum.setVisibility(View.GONE);
            mTvUserHeart.setText("0");
        } else {
            if (mBaseRank.getUser_num() <= 100 && mBaseRank.getUser_num() != 0) {
                mTvUserNumTitle.setText(R.string.fojing_rank_user_num);
                mTvUserRankNum.setVisibility(View.VISIBLE);
                mTvUserRankNum.setText(mBaseRank.getUser_num() + "");
                mTvUserHeart.setText(mBaseRank.getUser_heart() + "");
            } else {
                mTvUserNumTitle.setText(R.string.fojing_rank_user_num_title);
                mTvUserRankNum.setVisibility(View.GONE);
                mTvUserHeart.setText(mBaseRank.getUser_heart() + "");

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay 0, so firstRefreshData starts no loader.
        if (getArguments() != null) {
            mGod_Id = getArguments().getInt("god_id", 0);
            mType = getArguments().getInt("type");
        }
        // On API 26 and later a flags argument is passed when registering. The receiver is
        // registered on the activity and unregistered in onDestroy, so the two calls must stay
        // paired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (null == data) {
                return;
            }
            String packageName = data.getStringExtra("talvavan_login_pkg");
            // Reacts only when the broadcast names this app's package.
            if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
                // Posted to the refresh layout's queue so that the view changes and the reload
                // happen on the UI thread.
                mRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(true);
                        firstRefreshData();
                        mRootBottom.setVisibility(View.VISIBLE);
                        mTvButtomLogin.setVisibility(View.GONE);
                    }
                });
            }
        }
    };
    private boolean isGoToLogin;

    /**
     * The dialog is created once and reused; its listeners are replaced on every call.
     */
    public void showLoginDialog() {
        if (mLoginDialog == null) {
            mLoginDialog = new LoginScoreDialog(getActivity());
        }
        mLoginDialog.setLoginListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGoToLogin = true;
                // Starts the account login; the result comes back through the broadcast handled by
                // mReceiver.
                UserManager.getInstance().getAccount().login(getActivity());
                mLoginDialog.dismiss();
            }
        });
        mLoginDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginDialog.dismiss();
            }
        });
        mLoginDialog.show();
    }
}
