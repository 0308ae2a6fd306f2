/*
 * Shows the wishes made to one enshrined god, chosen by the "userGodId" argument, and lets the
 * user repay or delete them. The list is first filled from the local cache, then loaded from the
 * server page by page: loadData resets to page 1, WishPageCallback replaces or appends rows and
 * rewrites the cache, and the load-more handler asks for the next page while the server's page
 * number is below its total. Tapping a row opens a repay dialog whose result callback credits
 * heart, reloads cached rows and shows a finish dialog; a long press confirms deletion and then
 * reloads from page 1. A login broadcast receiver lives from onCreate to onDestroy and reopens the
 * main screen after a login that a row tap asked for.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import callback.DataCallback;

import loadmore.LoadMoreEvent;
import loadmore.LoadMoreHandler;

import java.util.ArrayList;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.activity.BuddhaActivity;
import mmc.fortunetelling.pray.qifutai.activity.MyWishActivity;
import mmc.fortunetelling.pray.qifutai.adapter.WishAdapter;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.dao.Wish;
import mmc.fortunetelling.pray.qifutai.dialog.WishFinishDialog;
import mmc.fortunetelling.pray.qifutai.dialog.WishRepayDialog;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.BroadcastController;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.HeartCalculator;
import mmc.fortunetelling.pray.qifutai.util.JsonDbUtil;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;
import mmc.fortunetelling.pray.qifutai.widget.loadmore.LoadMoreListViewContainer;

import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.util.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

import user.UserManager;

import usercenter.UserCenterLauncher;

import app.mode.AlmanacSettings;

import api.ApiResult;

import http.HttpError;

import imageloader.ImageLoaderHolder;

public class MyWishFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Stays -1 until onCreate reads the argument; it is the key for cache reads, heart credit and
     * every server query.
     */
    private long mUserGodId = -1;
    /**
     * 1-based page to request next; after each successful response it is overwritten with the
     * server's "pages" value.
     */
    private int mCurrentPage = 1;
    private String mUserid;
    /**
     * Total pages reported by the server; a reset sets it to 0, so load-more requests nothing
     * until a response arrives.
     */
    private int mTotalPage = 0;
    /**
     * Never changed here; it is passed unchanged as the type argument of every page query.
     */
    private int mType = 0;
    /**
     * Created in onCreate and cleared and refilled in place rather than replaced; it is handed to
     * the adapter after each change.
     */
    private List<Wish> mWishList;
    /**
     * Resolved in initData from the user god record; it stays null when either lookup fails.
     */
    private God god;
    private ListView mListView;
    private WishAdapter mWishAdapter;
    private WishHttpClient mRequestManager;
    private int mCurrPositon;
    /**
     * Built on the first row tap, when its result listener is attached once; later taps reuse it.
     */
    private WishRepayDialog mGongDeDialog;
    private MyWishActivity myWishActivity;
    private ImageView mGodPicIv;
    // 是否打开主页
    private boolean isOpenMAIN;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_mywish_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be MyWishActivity; any other host throws
        // ClassCastException here.
        myWishActivity = (MyWishActivity) getActivity();

        // Views must exist first, because initData fills the adapter created in initView and ends
        // by starting the first load.
        initView(view);
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        mRefresh = view.findViewById(R.id.lingji_rotate_header);
        mGodPicIv = view.findViewById(R.id.qifu_gowish_headiv);
        mLoadMoreView = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        mListView = (ListView) findViewById(R.id.qifu_mywish_list);
        // The adapter is kept across view recreation and only built when missing.
        if (mWishAdapter == null) {
            mWishAdapter = new WishAdapter(getActivity(), R.layout.qifu_item_mywish);
        }
        mListView.setAdapter(mWishAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // The refresh layout only handles pull-down refresh; paging is left to the list container
        // below.
        mRefresh.setEnableLoadMoreWhenContentNotFull(false);
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        mLoadMoreView.useDefaultFooter();
        // hasMore must start true or the footer never triggers onLoadMore.
        mLoadMoreView.setHasMore(true);
        mLoadMoreView.setShowLoadingForFirstPage(true);
        mLoadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                // The next page is requested one second later, and the guard is checked when the
                // runnable runs; e.g. with page 1 of 3 loaded, mCurrentPage becomes 2 and page 2
                // is requested, while at page 3 of 3 no request is sent.
                mLoadMoreView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentPage < mTotalPage) {
                            mCurrentPage += 1;
                            getWishPage();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Resetting to page 1 makes the callback replace the list instead of appending to it.
        mLoadMoreView.setHasMore(true);
        mCurrentPage = 1;
        mTotalPage = 0;
        getWishPage();
    }

    private void initData() {
        // Cached rows are shown before the network load at the end of this method.
        setDbWish();

        // 设置神仙
        final UserGod userGod = GodDataManager.getUserGod(mUserGodId);
        // With no user god, god stays null and the button listener below does nothing; when only
        // the god lookup fails, the method returns here, so neither the listener nor the first
        // load is set up.
        if (userGod != null) {
            god = GodDataManager.getGodById(userGod.getGodid());
            if (god == null) {
                return;
            }
            ImageLoaderHolder.getInstance().display(getActivity(), god.getUrl(), mGodPicIv, R.drawable.qifu_qingxian);
        }

        // 去许愿
        findViewById(R.id.qifu_gowish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent("我的祈福_去许愿：v1024_myqifu_yuanwang_qiu_xuyuan");

                if (userGod != null) {
                    // Opens the wish-making screen with the god id and the user god record id.
                    myWishActivity.gotoMakeWish(userGod.getGodid(), userGod.getId());
                    MobclickAgent.onEvent(getContext(),"V213_qifu_wodeyuanwang","去许愿");
                }
            }
        });
        loadData();
    }

    /**
     * 从缓存中获取愿望
     */
    private void setDbWish() {
        // Replaces the list contents with the cached wishes of this user god; the guard only skips
        // clearing an already empty list, and the list must already exist from onCreate.
        List<Wish> wishes = GodDataManager.getWishes(mUserGodId);

        if (mWishList != null && mWishList.size() > 0) {
            mWishList.clear();
        }

        mWishList.addAll(wishes);
        mWishAdapter.setData(mWishList);
    }

    /**
     * 设置许愿还愿成功之后的回调
     */
    private void setXiSuiSuccess() {
        // The listener is attached once, when the dialog is created. On a result it opens the user
        // center if logged in, credits heart, reloads cached rows, broadcasts the marquee text,
        // refreshes the activity, shows the finish dialog and sets the mode.
        mGongDeDialog.setResultListener(new WishRepayDialog.ScoreCallback() {
            @Override
            public void onResult(long heart) {
                if (UserManager.getInstance().getLoginInfo() != null) {
                    UserCenterLauncher center = new UserCenterLauncher();
                    center.openUserCenter(getActivity(), null);
                }

                // A zero result credits no heart.
                if (heart != 0) {
                    HeartCalculator.addHeart(heart, mUserGodId);
                }

                // Rows are reloaded from the local cache, not queried from the server.
                setDbWish();

                if (UserManager.getInstance().getLoginInfo() != null) {
                    if (god != null) {
                        // The marquee text is built from the user's nickname and the god's name
                        // and is sent only when both a login and a god exist.
                        final String marqueeMsg = AlmanacApplication.getInstance().getString(R.string.qifu_main_marquee_text,
                                UserManager.getInstance().getLoginInfo().getNickName(), god.getName());
                        BroadcastController.sendXuwishBroadcast(marqueeMsg, AlmanacApplication.getInstance());
                    }
                }

                myWishActivity.setRefreshUi();

                final WishFinishDialog finishDialog = new WishFinishDialog(getActivity(), god.getId().intValue(), true, heart);
                finishDialog.show();

                // 重新许愿
                finishDialog.setNotContinueListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restarting opens the wish-making screen again for the same god and user
                        // god.
                        myWishActivity.gotoMakeWish(god.getId(), mUserGodId);
                        finishDialog.dismiss();
                        StatisticsUtil.onEvent("我的祈福_还愿_重新许愿：v1024_myqifu_xuyuan_restart");
                    }
                });

                // 继续供奉
                finishDialog.setContinueListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishDialog.dismiss();
                        StatisticsUtil.onEvent("我的祈福_还愿_继续供奉：v1024_myqifu_xuyuan_continue");
                    }
                });

                AlmanacSettings.setModeA(1);
            }
        });
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // Only login broadcasts tagged with this app's package are handled; an empty or
            // foreign package is ignored.
            String pkg = intent.getStringExtra("talvavan_login_pkg");
            if (TextUtils.isEmpty(pkg) || (!pkg.equals(context.getPackageName()))) {
                return;
            }

            if (isOpenMAIN) {
                if (myWishActivity != null) {
                    myWishActivity.finish();
                }
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing BuddhaActivity forward and clears the
                // activities above it instead of stacking a new copy.
                final Intent intentMain = new Intent(getActivity(), BuddhaActivity.class);
                intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentMain);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must not be null; a missing key falls back to -1.
        mUserGodId = getArguments().getLong("userGodId", -1);
        mRequestManager = WishHttpClient.getInstance();

        // The user id is read once; if nobody is logged in now, mUserid stays null for every page
        // query in this fragment's life.
        TalvavanUserInFo info = UserManager.getInstance().getLoginInfo();
        if (info != null) {
            mUserid = info.getUserId();
        }
        // The list is created here, before onViewCreated, so setDbWish can fill it.
        if (mWishList == null) {
            mWishList = new ArrayList<Wish>();
        }

        // The overload that takes a flags argument is used from Android 8.0 on; older releases use
        // the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getActivity().registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"), 0x00000004);
        } else {
            getActivity().registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This pairs with the registration in onCreate and needs the fragment to still be attached
        // to its activity.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair reloads the cached rows.
        if (requestCode == 503 && resultCode == 901) {
            setDbWish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The parameter mUserid shadows the field; the long press passes the id currently held by
     * UserManager. On success paging resets and page 1 is fetched again; on error the server
     * message is shown.
     */
    private void delWish(String mUserid, long id, String usergodid) {
        WishHttpClient.getInstance().queryWish(id, mUserid, usergodid, new DataCallback<String>() {
            @Override
            public void onError(HttpError error) {
                super.onError(error);

                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mCurrentPage = 1;
                mTotalPage = 0;
                getWishPage();

                Toast.makeText(getActivity(), R.string.qifu_backwish_tip_del_sueecess, Toast.LENGTH_LONG).show();
            }
        });
    }


    private SmartRefreshLayout mRefresh;

    private LoadMoreListViewContainer mLoadMoreView;

    /**
     * Handles one page response; both the error and the success path stop the pull-down refresh
     * indicator.
     */
    private class WishPageCallback extends EmptyCallback {

        @Override
        public void onError(HttpError error) {
            super.onError(error);

            if (myWishActivity != null) {
                Toast.makeText(myWishActivity, myWishActivity.getString(R.string.lingji_netword_unusual), Toast.LENGTH_SHORT).show();
            }

            // Both indicators are ended so neither keeps spinning after a failed request.
            mRefresh.finishRefresh();
            mLoadMoreView.loadMoreFinish(true, true);
        }

        @Override
        public void onSuccess(String jsonData) {
            ApiResult apiResult = ResponseParser.parse(jsonData);
            // The refresh stops before the result is checked; a non-success result leaves the list
            // and the footer as they were.
            mRefresh.finishRefresh();
            if (apiResult.isSuccess()) {
                JSONObject object;
                try {
                    object = new JSONObject(apiResult.getData());
                    String json = object.optString("data");
                    // Rows come from the "data" field inside the payload's data object.
                    List<Wish> mWishList1 = JsonDbUtil.getInstance().parseList(Wish.class, json);

                    // A non-empty page replaces the list when it is page 1 and is appended
                    // otherwise; an empty page clears this user god's cache and rebuilds the list
                    // from it.
                    if (mWishList1 != null && mWishList1.size() > 0) {
                        if (mCurrentPage == 1) {
                            mWishList.clear();
                            mWishList.addAll(mWishList1);
                            mWishAdapter.setData(mWishList);
                        } else {
                            mWishList.addAll(mWishList1);
                            mWishAdapter.setData(mWishList);

                        }
                    } else {
                        GodDataManager.clearWishes(mUserGodId);
                        setDbWish();
                    }


                    // The server's numbers overwrite local paging, e.g. total_pages 3 and pages 1
                    // leaves more to load, while pages 3 does not; missing keys read as 0, and 0 <
                    // 0 marks the end.
                    mTotalPage = object.optInt("total_pages");
                    mCurrentPage = object.optInt("pages");
                    if (mCurrentPage < mTotalPage) {
                        mLoadMoreView.loadMoreFinish(TextUtils.isEmpty(json), true);
                    } else {
                        mLoadMoreView.loadMoreFinish(TextUtils.isEmpty(json), false);
                    }

                    // The cache is cleared and then holds only this page, so after page 2 it keeps
                    // page 2's rows alone.
                    if (mWishList1 != null && mWishList1.size() > 0) {
                        GodDataManager.clearWishes(mUserGodId);
                        GodDataManager.saveWishes(mWishList1);
                        if (DebugConfig.debug) {
                            List<mmc.fortunetelling.pray.qifutai.dao.Wish> wishes = GodDataManager.getWishes(mUserGodId);
                            new StringBuilder().append("wish      ").append(wishes.toString());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every request uses the current mCurrentPage and gets a fresh callback.
     */
    private void getWishPage() {
        mRequestManager.queryWishPage(mUserid, mUserGodId, mCurrentPage, mType, new WishPageCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
        StatisticsUtil.onEvent("我的祈福_我要还愿：v1024_myqifu_haiyuan");
        // Repaying requires login; otherwise login is shown, isOpenMAIN is set so the receiver
        // reopens the main screen, and the tap ends here.
        if (UserManager.getInstance().getLoginInfo() == null) {
            UserManager.getInstance().getLoginProvider().goLogin(getActivity());
            Toast.makeText(myWishActivity, R.string.qifu_backwish_login, Toast.LENGTH_SHORT).show();
            isOpenMAIN = true;
            return;
        }

        if (mWishList != null && mWishList.size() > 0 && god != null) {
            mCurrPositon = position;
            if (mGongDeDialog == null) {
                mGongDeDialog = new WishRepayDialog(getActivity(), mRequestManager);
                setXiSuiSuccess();
            }

            // The dialog is refilled on each tap with the god's name, the tapped wish's id and the
            // user god id.
            mGongDeDialog.setContent(god.getName());
            mGongDeDialog.setExtraValue(mWishList.get(position).getId());
            mGongDeDialog.setWishId(mUserGodId);
            mGongDeDialog.show();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
        // Deleting requires login too; returning true consumes the long press so no item click
        // follows.
        if (UserManager.getInstance().getLoginInfo() == null) {
            UserManager.getInstance().getLoginProvider().goLogin(getActivity());
            Toast.makeText(myWishActivity, R.string.qifu_backwish_login, Toast.LENGTH_SHORT).show();
            return true;
        }

        if (mWishList != null && mWishList.size() > 0) {
            new android.app.AlertDialog.Builder(getActivity())
                    .setTitle(R.string.qifu_backwish_tip_title)
                    .setMessage(R.string.qifu_backwish_tip_del)
                    .setNegativeButton("否", null)
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The user god id is turned into a string by concatenation, because
                            // delWish takes it as a string.
                            delWish(UserManager.getInstance().getUserId(), mWishList.get(position).getId(), ""+mWishList.get(position).getUsergodid());
                        }
                    })
                    .show();
        }
        return true;
    }
}
