/*
 * Lists LiFoRank entries for one immortal type in a pull-to-refresh RecyclerView. Entries are
 * loaded through a LiFoRankLoader on the activity's LoaderManager and sorted by hearts, most
 * first. The type comes from the "type" argument and feeds the loader id, the loader and the
 * adapter. A load starts after binding and then on each pull, unless the pull comes within 10
 * seconds of the last non-empty load or of creation, in which case the held list is simply shown
 * again. A receiver registered in onCreate and unregistered in onDestroy also reshows the list,
 * and item clicks log an event and launch a screen for the tapped god.
 */
package mmc.gongdebang.rankuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.bean.qifu.LiFoRank;
import com.velviria.almanac.qifu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.util.BroadcastController;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;
import mmc.gongdebang.BaseStaticFragment;
import mmc.gongdebang.adapter.LiFoRankRecycleAdapter;
import mmc.gongdebang.loader.LiFoRankLoader;
import mmc.gongdebang.rankonefo.OneFoRankingActivity;
import launcher.ActivityLauncher;

public class BaseLiFoRankFragment extends BaseStaticFragment implements LoaderManager.LoaderCallbacks<List<LiFoRank>> {


    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecycleView;
    private LinearLayoutManager linearLayoutManager;
    private LiFoRankRecycleAdapter mAdapter;
    private List<LiFoRank> mList = new ArrayList<>();
    /**
     * Must be supplied as the "type" argument, because firstRefreshData and the adapter both rely
     * on it.
     */
    LiFoRankFragment.ImmortalType immortalType;
    private GongdeXianReceiver gongdDeXianBroadcast;
    /**
     * Set when the fragment is built and reset on each non-empty load; onRefresh measures against
     * it to throttle reloads.
     */
    private long mStartTime = System.currentTimeMillis();
    private long mEndTime;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            immortalType = (LiFoRankFragment.ImmortalType) getArguments().getSerializable("type");
        }
        gongdDeXianBroadcast = new GongdeXianReceiver();
        BroadcastController.registerGongdexianReceiver(getContext(), gongdDeXianBroadcast);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void firstRefreshData() {
        // Int type 1 uses loader id 5 and any other type uses 6, so the two types keep separate
        // loaders on the shared activity LoaderManager. restartLoader replaces any loader with
        // that id, so every call fetches again.
        int loaderId = immortalType.getIntType() == 1 ? 5 : 6;
        getActivity().getSupportLoaderManager().restartLoader(loaderId, null, this);
    }

    private void initView(View view) {

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.rank_refresh);
        mRecycleView = (RecyclerView) view.findViewById(R.id.rank_base_recycleview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(linearLayoutManager);
        mAdapter = new LiFoRankRecycleAdapter(getActivity(), mItemListener, immortalType);
        mRecycleView.setAdapter(mAdapter);
    }

    private void initData() {
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        // Posting waits until the layout is attached so the spinner can show; onLoadFinished turns
        // it off.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                firstRefreshData();
            }
        });

    }

    @Nullable
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gongdebang_rank_lifo_fragment, container, false);
    }

    @Override
    protected void onFindViews(View view) {
        initView(view);
    }

    @Override
    protected void onBindContent() {
        initData();
    }

    LiFoRankRecycleAdapter.ItemClickListener mItemListener = new LiFoRankRecycleAdapter.ItemClickListener() {
        @Override
        public void onInviteClick(int godId ,LiFoRankFragment.ImmortalType type) {
            StatisticsUtil.onEventWithLabel("V213_qifu_fudebang_neirong_click", "礼拜榜-去恭请点击");
            Bundle bundle = new Bundle();
            bundle.putInt("godid", godId);
            // The type is stored as its int value under "godtype".
            bundle.putSerializable("godtype", type.getIntType());
            ActivityLauncher.launch(AlmanacApplication.getAppContext(), 8, bundle);
        }

        @Override
        public void onOfferClick(int godId) {
            StatisticsUtil.onEventWithLabel("V213_qifu_fudebang_neirong_click", "礼拜榜-去供奉点击");
            Bundle bundle = new Bundle();
            bundle.putInt("godid", godId);
            ActivityLauncher.launch(getActivity(), 9, bundle);
        }

        @Override
        public void onRankClick(int godId) {
            StatisticsUtil.onEventWithLabel("V213_qifu_fudebang_neirong_click", "礼拜榜-单神仙排行榜点击");
            OneFoRankingActivity.launchActivity(getActivity(), godId);
        }


    };

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Example: a last load at 100000 ms and a pull at 107500 ms give 7 after integer
            // division, below 10, so the list is reshown; a pull at 110000 ms gives 10 and starts
            // a reload.
            mEndTime = System.currentTimeMillis();
            // Refreshing again within 10 seconds only redisplays the current data
            if ((mEndTime - mStartTime) / 1000 < 10) {
                mAdapter.loadData(mList);
                mRefreshLayout.setRefreshing(false);
            } else {
                mEndTime = System.currentTimeMillis();
                // mStartTime does not change here, only when a non-empty result arrives, so after
                // an empty load every pull reloads.
                firstRefreshData();
            }
        }
    };


    @Override
    public Loader<List<LiFoRank>> onCreateLoader(int id, Bundle args) {
        return new LiFoRankLoader(getActivity(), immortalType);
    }

    @Override
    public void onLoadFinished(Loader<List<LiFoRank>> loader, List<LiFoRank> data) {
        // The spinner stops for any result, but null or empty data leaves the previous list and
        // mStartTime as they were.
        mRefreshLayout.setRefreshing(false);
        if (data != null && data.size() != 0) {
            mStartTime = System.currentTimeMillis();
            handleResult(data);
            mAdapter.loadData(mList);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<LiFoRank>> loader) {
    }

    private void handleResult(List<LiFoRank> data) {
        // After this, mList is the loader's own list object, and the sort below orders that object
        // in place.
        mList.clear();
        mList = data;
        // 对多的数据进行排序
        Collections.sort(data, new Comparator<LiFoRank>() {
            @Override
            public int compare(LiFoRank o1, LiFoRank o2) {
                // Hearts are boxed numbers, compared with > and equals, so values 30, 50, 50, 10
                // become 50, 50, 30, 10; Collections.sort is stable, so equal entries keep their
                // order.
                if (o1.getHearts() > o2.getHearts()) {
                    return -1;
                } else if (o1.getHearts().equals(o2.getHearts())) {
                    return 0;
                }
                return 1;
            }
        });
    }


    private class GongdeXianReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only reshows the list already held; it does not run the loader again.
            if ("lingji_gongdexian_broadcast".equals(action) && mAdapter != null && mList!=null) {
                mAdapter.loadData(mList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gongdDeXianBroadcast != null) {
            // Pairs with the registration in onCreate, so the receiver lives only as long as the
            // fragment.
            BroadcastController.unregisterReceiverViaInstance(this.getContext(), gongdDeXianBroadcast);
        }
    }
}
