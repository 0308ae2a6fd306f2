/*
 * Shows the completed wishes for one user god in a paged list. The cached list from GodDataManager
 * is shown first, and then pages are fetched with WishHttpClient.queryWishPage. Pull-to-refresh
 * reloads page 1, and the load-more container steps mCurrentPage toward mTotalPage. A long press
 * on an item asks for confirmation, sends a request for that wish and then reloads page 1. Each
 * request gets its own CompletedWishCallback, which replaces or appends to completeList and saves
 * the result back to the cache.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import callback.DataCallback;
import oms.mmc.app.fragment.BaseFragment;

import http.HttpError;

import api.ApiResult;

import loadmore.LoadMoreEvent;
import loadmore.LoadMoreHandler;

import java.util.ArrayList;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.activity.MyWishActivity;
import mmc.fortunetelling.pray.qifutai.adapter.CompletedWishAdapter;
import mmc.fortunetelling.pray.qifutai.dao.CompleteWish;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.JsonDbUtil;
import mmc.fortunetelling.pray.qifutai.widget.loadmore.LoadMoreListViewContainer;

import org.json.JSONException;
import org.json.JSONObject;

import user.UserManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import imageloader.ImageLoaderHolder;

public class WishCompletedFragment extends BaseFragment {

    private ImageView mGodPicIv;
    private SmartRefreshLayout mPtrFrame;
    private LoadMoreListViewContainer mMoreListViewContainer;

    private MyWishActivity myWishActivity;


    /**
     * Stays -1 until onCreate reads the "userGodId" argument; it is the key for the god picture,
     * the cached list and every page request.
     */
    private long mUserGodId = -1;

    // 数据列表
    private List<CompleteWish> completeList = new ArrayList<CompleteWish>();
    /**
     * Created in initData before setWishData runs, because setWishData and every callback call
     * adapter.setData.
     */
    private CompletedWishAdapter adapter;
    private ListView progressList;

    private Context mContext;
    private String userId;
    private WishHttpClient mRequestManager;

    // 分页
    private int mCurrentPage = 1;
    /**
     * Stays 0 until a page response arrives, so a load-more event before that finds mCurrentPage <
     * mTotalPage false and requests nothing.
     */
    private int mTotalPage = 0;
    /**
     * Passed unchanged to every queryWishPage call; nothing in this class changes it.
     */
    private int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qifu_activity_pray_progress, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initData uses mMoreListViewContainer, progressList and
        // mPtrFrame, which initView looks up.
        initView();
        initData();
    }

    private void initData() {
        // When nobody is logged in, userId stays null and is still passed to the page requests.
        if (UserManager.getInstance().getLoginInfo() != null) {
            userId = UserManager.getInstance().getUserId();
        }
        mRequestManager = WishHttpClient.getInstance();
        mMoreListViewContainer.reset();
        mMoreListViewContainer.setHasMore(true);
        mMoreListViewContainer.setShowLoadingForFirstPage(true);
        mMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreEvent e) {
                // Example: after page 1 reports total_pages 3, two load-more events request pages
                // 2 and 3; further events do nothing.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    requestData(mCurrentPage);
                }
            }
        });
        adapter = new CompletedWishAdapter(mContext, R.layout.qifu_wishcompleted_item);
        // Shows cached wishes right away, before the first network reply can replace them.
        setWishData();
        progressList.setAdapter(adapter);

        // The refresh layout's own load-more is turned off because paging goes through
        // mMoreListViewContainer instead.
        mPtrFrame.setEnableLoadMore(false);
        mPtrFrame.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        loadData();
    }

    private void initView() {
        // May be null for an unknown id; then no picture is set and the wish button does nothing.
        UserGod userGod = GodDataManager.getUserGod(mUserGodId);

        mGodPicIv = (ImageView) this.findViewById(R.id.qifu_gowish_headiv);
        //设置神灵头像
        if (userGod != null) {
            God god = GodDataManager.getGod(userGod.getGodid());
            if (god != null) {
                ImageLoaderHolder.getInstance().display(getActivity(), god.getUrl(), mGodPicIv, R.drawable.qifu_qingxian);
            }
        }

        mPtrFrame = (SmartRefreshLayout) this.findViewById(R.id.lingji_rotate_header);
        mMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        progressList = (ListView) findViewById(R.id.qifu_progress_list);

        findViewById(R.id.qifu_gowish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the host is MyWishActivity and the user god was found when the
                // view was built.
                if (myWishActivity != null && userGod != null) {
                    //友盟统计 参数V213_qifu_wodeyuanwang:我的愿望
                    MobclickAgent.onEvent(getContext(), "V213_qifu_wodeyuanwang", "去许愿");
                    myWishActivity.gotoMakeWish(userGod.getGodid(), userGod.getId());
                }
            }
        });
        progressList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A user who is not logged in gets the login flow and a toast instead of the
                // delete dialog.
                if (UserManager.getInstance().getLoginInfo() == null) {
                    UserManager.getInstance().getLoginProvider().login(getActivity());
                    Toast.makeText(myWishActivity, R.string.qifu_backwish_login, Toast.LENGTH_SHORT).show();
                } else {
                    // completeList is read when "是" is tapped, not when the dialog opens, so the
                    // position is looked up in whatever list is current at that moment.
                    if (completeList != null && completeList.size() > 0) {
                        new AlertDialog.Builder(getActivity()).setTitle(R.string.qifu_backwish_tip_title).setMessage(R.string.qifu_backwish_tip_del)
                                .setNegativeButton("否", null)

                                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 发送请求
                                        delWish(UserManager.getInstance().getUserId(), completeList.get(position).getId(), completeList.get(position).getUsergodid() + "");
                                    }
                                }).show();
                    }
                }

                // Returning true consumes the long press, so the item's normal click does not
                // follow.
                return true;
            }
        });
    }

    /**
     * Sends the wish id, the user id and the user god id (as text) through queryWish. On success
     * it resets to page 1 and requests it, so the page-1 branch of CompletedWishCallback rebuilds
     * the list. On error only the message is shown.
     */
    private void delWish(String userId, long wishId, String id) {
        WishHttpClient.getInstance().queryWish(wishId, userId, id, new DataCallback<String>() {
            @Override
            public void onError(HttpError errorHttp) {
                super.onError(errorHttp);
                Toast.makeText(getActivity(), errorHttp.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mCurrentPage = 1;
                mMoreListViewContainer.setHasMore(true);
                requestData(mCurrentPage);
                Toast.makeText(getActivity(), R.string.qifu_backwish_tip_del_sueecess, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载本地保存的已完成愿望
     */
    private void setWishData() {

        // Loads the cache for this user god. A null result becomes an empty list so that later
        // clear and addAll calls always have a list.
        completeList = GodDataManager.getCompleteWishList(mUserGodId);
        if (completeList == null) {
            completeList = new ArrayList<CompleteWish>();
        }
        if (completeList != null && completeList.size() > 0) {
            adapter.setData(completeList);
        }

    }

    /**
     * Shared by the first load and pull-to-refresh; it always restarts at page 1 and re-allows
     * load-more.
     */
    private void loadData() {
        mCurrentPage = 1;
        mMoreListViewContainer.setHasMore(true);

        requestData(mCurrentPage);
    }

    /**
     * Each call creates a new callback holding the requested page, so a reply is handled by the
     * page it asked for and not by mCurrentPage at reply time.
     */
    private void requestData(int pages) {
        mRequestManager.queryWishPage(userId, mUserGodId, pages, type, new CompletedWishCallback(pages));
    }

    /**
     * Shared by first-page and later-page requests. The page the request asked for decides
     * whether the list is replaced or appended to.
     */
    private class CompletedWishCallback extends EmptyCallback {
        private final int mPage;

        CompletedWishCallback(int page) {
            mPage = page;
        }

        @Override
        public void onError(HttpError errorHttp) {
            // Stops the refresh spinner and ends load-more with the second flag true, so more
            // pages still count as available.
            mPtrFrame.finishRefresh();
            mMoreListViewContainer.loadMoreFinish(false, true);
        }

        @Override
        public void onSuccess(String data) {
            ApiResult result = ResponseParser.parse(data);
            if (result.isSuccess()) {
                try {
                    JSONObject object = new JSONObject(result.getData());
                    // optString gives an empty string when "data" is missing, and that empty value
                    // feeds the first loadMoreFinish flag below.
                    String jsonData = object.optString("data");

                    // Clearing the old list and handing it to the adapter first matters: when page
                    // 1 comes back empty, the view stays empty, because the later setData only
                    // runs for a non-empty list.
                    if (mPage == 1) {
                        completeList.clear();
                        adapter.setData(completeList);
                        completeList = JsonDbUtil.getInstance().parseList(CompleteWish.class, jsonData);
                        int count = completeList.size();
                    } else {
                        // Later pages append in order to the list built from page 1.
                        completeList.addAll(JsonDbUtil.getInstance().parseList(CompleteWish.class, jsonData));
                    }

                    mTotalPage = object.optInt("total_pages");
                    // Both values come from the server and overwrite local state, and a missing
                    // key gives 0. Example: pages 2 and total_pages 3 mean more remain, so a
                    // non-empty reply ends with loadMoreFinish(false, true).
                    mCurrentPage = object.optInt("pages");

                    mPtrFrame.finishRefresh();
                    // The first flag tracks whether jsonData was empty, and the second tracks
                    // whether the server's page is below its page total.
                    if (mCurrentPage < mTotalPage) {
                        if (TextUtils.isEmpty(jsonData)) {
                            mMoreListViewContainer.loadMoreFinish(true, true);
                        } else {
                            mMoreListViewContainer.loadMoreFinish(false, true);
                        }
                    } else {
                        if (TextUtils.isEmpty(jsonData)) {
                            mMoreListViewContainer.loadMoreFinish(true, false);
                        } else {
                            mMoreListViewContainer.loadMoreFinish(false, false);
                        }
                    }
                    // 保存并通知适配器数据更新
                    if (completeList != null && completeList.size() > 0) {
                        GodDataManager.setCurrentUserGodId((int) mUserGodId);
                        GodDataManager.saveCompleteWishList(completeList);
                        adapter.setData(completeList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mPtrFrame.finishRefresh();
                    mMoreListViewContainer.loadMoreFinish(false, true);
                }
            } else {
                mPtrFrame.finishRefresh();
                mMoreListViewContainer.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 503 together with result 901 asks the host to refresh; any other
        // result is ignored.
        if (requestCode == 503 && resultCode == 901) {
            if (myWishActivity != null) {
                myWishActivity.setRefreshUi();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // myWishActivity stays null when the host activity is not a MyWishActivity, which turns
        // off the wish button and the host refresh.
        mContext = getActivity();

        Bundle bundle = this.getArguments();
        // The fragment reads its arguments directly; a missing "userGodId" key leaves -1.
        mUserGodId = bundle.getLong("userGodId", -1);

        if (this.mContext instanceof MyWishActivity) {
            myWishActivity = (MyWishActivity) this.mContext;
        }
    }
}
