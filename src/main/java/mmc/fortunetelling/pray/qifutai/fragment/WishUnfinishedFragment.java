/*
 * Lists the user gods that are currently enshrined, reading them from GodDataManager's cache and
 * refreshing them from the server with requestPlusNet. Each server record has its offering ids and
 * times reset and then refilled from its offerings, resolving package members through isTaoCan. A
 * non-empty result replaces the cache, and the list is then re-read into mUserGods and the
 * adapter. onCreate prepares the list, client and user id; initView starts the request, and
 * initData then creates the adapter and shows the cached gods. Tapping a god opens
 * WishProgressActivity, and results from the start or make-wish screens re-read the cache.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velviria.almanac.base.bean.qifu.Offer;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import http.HttpError;

import api.ApiResult;

import java.util.ArrayList;
import java.util.List;

import qifu.StatsLogger;

import mmc.fortunetelling.pray.qifutai.activity.WishProgressActivity;
import mmc.fortunetelling.pray.qifutai.adapter.UnfinishedWishAdapter;
import mmc.fortunetelling.pray.qifutai.dao.TaoCanGongPing;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.JsonDbUtil;
import mmc.fortunetelling.pray.qifutai.util.QiFuNavigator;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;

import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.util.DebugConfig;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import user.UserManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class WishUnfinishedFragment extends BaseFragment {

    private ListView progressList;
    /**
     * Shown in place of the refresh layout when there are no user gods.
     */
    private LinearLayout mEmptyLt;
    private SmartRefreshLayout mPtrRefresh;
    /**
     * Created once in onCreate. The click handler indexes it by position, so it must keep the same
     * order as the adapter; setFirstUserGod fills both from one cache read.
     */
    private List<UserGod> mUserGods;
    private UnfinishedWishAdapter adapter;

    private Context mContext;
    /**
     * Stays empty when nobody is logged in, and the request is still sent with it.
     */
    private String mUserId = "";
    private WishHttpClient mRequestManager;
    public final static int KEY_XUWISH_RESULT = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_xuwish_pray_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView starts the network request before initData creates the adapter that the success
        // path later uses through setFirstUserGod.
        initView();
        initData();
    }

    private void initView() {
        progressList = (ListView) this.findViewById(R.id.qifu_progress_list);
        mPtrRefresh = (SmartRefreshLayout) findViewById(R.id.qifu_godlist_ptclayout);
        mEmptyLt = (LinearLayout) findViewById(R.id.qifu_shenming_notelt);

        progressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no cached gods there is nothing to open, so the click is ignored.
                if (mUserGods != null && mUserGods.size() > 0) {// 有已供奉神灵添加点击事件
                    UserGod temp = mUserGods.get(position);
                    toProgressActivity(temp.getId());
                }
            }

        });

        // Only pull-to-refresh is used here; the whole list comes in one request.
        mPtrRefresh.setEnableLoadMore(false);
        mPtrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setRequestData();
            }
        });
        findViewById(R.id.qifu_shenming_notebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 500 pairs with result 900 in onActivityResult, which re-reads the
                // cached gods.
                QiFuNavigator.openStart(getActivity(), 500);
            }
        });

        setRequestData();
    }

    private void initData() {
        adapter = new UnfinishedWishAdapter(mContext, R.layout.qifu_wishunfinished_item, this);
        progressList.setAdapter(adapter);

        // Shows cached gods immediately, and also picks the empty or list layout before any reply
        // arrives.
        setFirstUserGod();
    }

    /**
     * Copies the cached gods into mUserGods and gives the adapter the same entries, then switches
     * to the empty layout when there are none.
     */
    private void setFirstUserGod() {
        if (mUserGods != null) {
            mUserGods.clear();
            List<UserGod> temp = GodDataManager.getUserGods();
            mUserGods.addAll(temp);
            adapter.setData(temp);
        }
        if (mUserGods != null) {
            setUiEmpty(mUserGods.size() < 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The null checks keep the list and client from being replaced if onCreate runs again on
        // the same instance.
        if (mUserGods == null) {
            mUserGods = new ArrayList<UserGod>();
        }
        if (mRequestManager == null) {
            mRequestManager = WishHttpClient.getInstance();
        }
        TalvavanUserInFo info = UserManager.getInstance().getLoginInfo();
        if (info != null) {
            mUserId = info.getUserId();
        }
    }

    /**
     * 获取所有已经供奉的神灵信息
     */
    private void setRequestData() {
        // Requests all user gods for mUserId. On success a non-empty list replaces the whole
        // cache; an empty list leaves the cache alone and records a stats event.
        mRequestManager.requestPlusNet(mUserId, new EmptyCallback() {

            @Override
            public void onError(HttpError errorHttp) {
                // Stops the spinner and shows a network toast; the cache and the list are
                // unchanged.
                mPtrRefresh.finishRefresh();
                Toast.makeText(mContext, R.string.lingji_netword_unusual, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String data) {
                ApiResult result = ResponseParser.parseData(data);
                if (result.isSuccess()) {

                    List<UserGod> list = JsonDbUtil.getInstance().parseList(UserGod.class, result.getData());
                    for (UserGod item : list) {

                        // All seven id/time slots are reset to -1 and 0 first, so a slot with no
                        // matching offering reads as empty instead of keeping whatever parsing
                        // left in it.
                        item.setFlowerId(-1);
                        item.setFlowerTime(0L);

                        item.setFriutId(-1);
                        item.setFriutTime(0L);

                        item.setXiangId(-1);
                        item.setXiangTime(0L);

                        item.setCupId(-1);
                        item.setCupTime(0L);

                        item.setWallId(-1);
                        item.setWallTime(0L);

                        item.setLazhuId(-1);
                        item.setLazhuTime(0L);

                        item.setTaocanId(-1);
                        item.setTaocanTime(0L);
                        // Offers are applied in order, so a later offer of the same type
                        // overwrites an earlier one.
                        for (Offer offer : item.getOffering()) {
                            setNormalUserGod(offer, item);
                        }
                    }
                    if (list.size() > 0) {
                        // The cache is cleared only once a non-empty list is in hand, so a failed
                        // or empty reply never wipes stored gods.
                        GodDataManager.clear();
                        GodDataManager.saveUserGods(list);
                        DebugConfig.log("ugs = " + GodDataManager.getUserGods().toString());

                        setFirstUserGod();
                    } else {
                        StatisticsUtil.onEvent("祈福台新增用户数", "祈福台每天新使用的用户数");
                    }
                }
                // Reached on both successful and unsuccessful results, so the spinner always stops
                // once a reply arrives.
                mPtrRefresh.finishRefresh();
            }
        });
    }

    /**
     * 设置页面空布局
     *
     * @param isEmpty true 设置为空
     */
    private void setUiEmpty(boolean isEmpty) {
        // Exactly one of the refresh layout and the empty layout is visible after each call.
        if (isEmpty) {
            mPtrRefresh.setVisibility(View.GONE);
            mEmptyLt.setVisibility(View.VISIBLE);
        } else {
            mPtrRefresh.setVisibility(View.VISIBLE);
            mEmptyLt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //许愿或者添加神灵以后返回 就刷新页面
        if (requestCode == 502 && resultCode == 901) {
            // Returning from gotoMakeWish (code 502) with result 901 re-reads the cache without a
            // network request.
            setFirstUserGod();
        }

        if (requestCode == 500 && resultCode == 900) {
            setFirstUserGod();
        }
    }

    /**
     * 去供奉信息供奉。
     *
     * @param godid
     * @param usergodid
     */
    public void gotoMakeWish(int godid, long usergodid) {
        // Uses request code 502 so that the result comes back to the 502 branch of
        // onActivityResult.
        QiFuNavigator.openMakeWish(getActivity(), godid, usergodid, 502);
    }

    /**
     * 跳往许愿进度页面
     *
     * @param usergodId
     */
    public void toProgressActivity(long usergodId) {
        Intent intent = new Intent(getActivity(), WishProgressActivity.class);
        // The target screen gets the user god id under the key "usergodId".
        intent.putExtra("usergodId", usergodId);
        startActivity(intent);
    }

    /**
     * Dispatches on the offer type. Types 1, 2, 3 and 9 go through isTaoCan, types 5 and 7 are
     * stored directly, and any other type is ignored. When isTaoCan returns a positive id, the
     * slot gets that id and the taocan slot gets the offer's own id. Example: a type 1 offer with
     * id 40 whose package list has a type 1 entry with id 12 sets flowerId 12 and taocanId 40.
     */
    private void setNormalUserGod(Offer offers, UserGod userGod) {
        if (offers.getType() == 1) {
            if (offers.getOfferid() != null) {
                int id = isTaoCan(offers.getOfferid(), 1);
                if (id > 0) {
                    userGod.setFlowerId(id);
                    userGod.setTaocanId(offers.getOfferid());
                } else {
                    userGod.setFlowerId(offers.getOfferid());
                }
            }

            // A null create time leaves the time at 0 from the reset in setRequestData.
            if (offers.getCreate_time() != null) {
                userGod.setFlowerTime(offers.getCreate_time());
            }
        } else if (offers.getType() == 2) {
            if (offers.getOfferid() != null) {
                int id = isTaoCan(offers.getOfferid(), 2);
                if (id > 0) {
                    userGod.setFriutId(id);
                    userGod.setTaocanId(offers.getOfferid());
                } else {
                    userGod.setFriutId(offers.getOfferid());
                }
            }

            if (offers.getCreate_time() != null) {
                userGod.setFriutTime(offers.getCreate_time());
            }
        } else if (offers.getType() == 3) {
            if (offers.getOfferid() != null) {
                int id = isTaoCan(offers.getOfferid(), 3);
                if (id > 0) {
                    userGod.setXiangId(id);
                    userGod.setTaocanId(offers.getOfferid());
                } else {
                    userGod.setXiangId(offers.getOfferid());
                }
            }

            if (offers.getCreate_time() != null) {
                userGod.setXiangTime(offers.getCreate_time());
            }
        } else if (offers.getType() == 5) {
            if (offers.getOfferid() != null) {
                // Types 5 and 7 are never checked against a package list.
                userGod.setCupId(offers.getOfferid());
            }

            if (offers.getCreate_time() != null) {
                userGod.setCupTime(offers.getCreate_time());
            }
        } else if (offers.getType() == 7) {
            if (offers.getOfferid() != null) {
                userGod.setWallId(offers.getOfferid());
            }

            if (offers.getCreate_time() != null) {
                userGod.setWallTime(offers.getCreate_time());
            }
        } else if (offers.getType() == 9) {
            if (offers.getOfferid() != null) {
                int id = isTaoCan(offers.getOfferid(), 9);
                if (id > 0) {
                    userGod.setLazhuId(id);
                    userGod.setTaocanId(offers.getOfferid());
                } else {
                    userGod.setLazhuId(offers.getOfferid());
                }
            }

            if (offers.getCreate_time() != null) {
                userGod.setLazhuTime(offers.getCreate_time());
            }
        }
    }

    /**
     * Reads the packages_list of the offering with this id. An empty value gives -1; otherwise the
     * list is parsed and the offer id of the first entry whose type equals offerType is returned,
     * or -1 if no entry matches. Callers treat only values above 0 as a package hit.
     */
    private int isTaoCan(Integer offerid, int offerType) {
        String taocan = GodDataManager.getGongPing(offerid).getPackages_list();
        if (StatsLogger.isEmpty(taocan)) {
            return -1;
        }
        int offerId = -1;
        List<TaoCanGongPing> list = JsonDbUtil.getInstance().parseList(TaoCanGongPing.class, taocan);
        for (TaoCanGongPing item : list) {
            // The first matching entry wins, and later entries of the same type are skipped.
            if (item.getType() == offerType) {
                offerId = item.getOfferid();
                break;
            }
        }
        return offerId;
    }
}
