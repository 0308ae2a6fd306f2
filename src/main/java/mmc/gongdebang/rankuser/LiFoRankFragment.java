/*
 * Shows two ranking pages, one per ImmortalType, in a ViewPager whose page is kept in step with a
 * pair of left and right buttons. On creation it also makes sure the user's god list is stored
 * locally. onCreate first clears cached god data when the signed-in user differs from the last
 * stored one. Then, only if no gods are cached, it fetches them, resets every offering slot of
 * each god, fills the slots from the god's offers (package offers are mapped through isTaoCan) and
 * replaces the stored list. initData uses the pager found in initView, so the views must be found
 * before content is bound.
 */
package mmc.gongdebang.rankuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.base.bean.qifu.Offer;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;

import java.util.List;

import http.HttpError;

import api.ApiResult;

import qifu.StatsLogger;

import mmc.fortunetelling.pray.qifutai.dao.TaoCanGongPing;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.BroadcastController;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.JsonDbUtil;
import mmc.fortunetelling.pray.qifutai.util.PrefsUtil;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;
import mmc.gongdebang.BaseStaticFragment;

import user.UserManager;

public class LiFoRankFragment extends BaseStaticFragment implements View.OnClickListener {
    /**
     * Read once in onCreate; used both to detect a change of user and as the request key when
     * fetching the god list.
     */
    private String mUserId;
    //礼拜神佛等数据请求管理者
    private WishHttpClient mRequestManager;

    private ViewPager mViewPage;
    private Button mBtnLeft;
    private Button mBtnRight;


    /**
     * 仙人种类
     */
    public enum ImmortalType {
        /**
         * The enum value itself is what each page receives under "type"; getIntType exposes the 1
         * or 2 behind it.
         */
        DAOJIAO(1), // 道教ID
        FOJIAO(2);  // 佛教ID

        int IntType;

        ImmortalType(int type) {
            this.IntType = type;
        }

        public int getIntType() {
            return IntType;
        }
    }

    /**
     * Keeps the button styles in step with swipes: page 0 highlights the left button and any other
     * page highlights the right one.
     */
    private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0)
                setClickLeft();
            else
                setClickRight();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestManager = WishHttpClient.getInstance();
        mUserId = UserManager.getInstance().getUserId();
        // Must run before initUserGod, or a god list cached for a different user would pass the
        // local-cache check and never be refetched.
        checkUserChanged();
        initUserGod();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gongdebang_ranking_lifo_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onFindViews(View root) {
        initView(root);
    }

    @Override
    protected void onBindContent() {
        initData();
    }

    private void initView(View root) {
        mViewPage = root.findViewById(R.id.rank_gongde_viewpage);
        mBtnLeft = root.findViewById(R.id.rank_btn_left);
        mBtnRight = root.findViewById(R.id.rank_btn_right);

        // 添加监听
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    private void initData() {
        // Both tabs use the same page class and differ only in the ImmortalType stored under
        // "type": DAOJIAO on page 0 (left button) and FOJIAO on page 1 (right button).
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), getActivity());

        Bundle daoJiaoBundle = new Bundle();
        daoJiaoBundle.putSerializable("type", ImmortalType.DAOJIAO);

        Bundle fojiaoBundle = new Bundle();
        fojiaoBundle.putSerializable("type", ImmortalType.FOJIAO);

        // For example, a pager id of 100 gives the names "android:switcher:100:0" and
        // "android:switcher:100:1".
        adapter.addTab(makeFragmentName(mViewPage.getId(), 0), BaseLiFoRankFragment.class, daoJiaoBundle);
        adapter.addTab(makeFragmentName(mViewPage.getId(), 1), BaseLiFoRankFragment.class, fojiaoBundle);

        mViewPage.setAdapter(adapter);

        mViewPage.addOnPageChangeListener(mPageListener);
    }

    /**
     * 本地没有用户神仙列表时从网络获取并初始化
     */
    private void initUserGod() {
        //本地存在Godlist，无需再请求网络
        List<UserGod> godList = GodDataManager.getUserGods();
        // A non-empty local list skips the network fetch entirely; a null or empty list triggers
        // it.
        if (godList != null && godList.size() > 0) {
            return;
        }
        mRequestManager.requestPlusNet(mUserId + "", new EmptyCallback() {
            @Override
            public void onSuccess(String result) {
                ApiResult apiResult = ResponseParser.parseData(result);
                // Nothing is stored or broadcast when the parsed result is not a success.
                if (apiResult.isSuccess()) {
                    List<UserGod> list = JsonDbUtil.getInstance().parseList(UserGod.class, apiResult.getContent());
                    for (UserGod userGod : list) {
                        // 初始化条件
                        userGod.setFlowerId(-1);
                        userGod.setFlowerTime(0L);
                        userGod.setFriutId(-1);
                        userGod.setFriutTime(0L);
                        userGod.setXiangId(-1);
                        userGod.setXiangTime(0L);
                        userGod.setCupId(-1);
                        userGod.setCupTime(0L);
                        userGod.setWallId(-1);
                        userGod.setWallTime(0L);
                        userGod.setLazhuId(-1);
                        userGod.setLazhuTime(0L);
                        userGod.setTaocanId(-1);
                        userGod.setTaocanTime(0L);

                        // 填充数据
                        List<Offer> offers = userGod.getOffering();
                        // Offers are applied in list order, so when two offers share a type the
                        // later one wins that slot, and the last package offer sets TaocanId.
                        for (Offer offer : offers) {
                            setNormalUserGod(offer, userGod);
                        }
                    }

                    // An empty list leaves the stored gods untouched; otherwise the stored list is
                    // replaced wholesale. The broadcast below goes out on every successful
                    // response, even an empty one.
                    if (list.size() > 0) {
                        GodDataManager.clearUserGods();
                        GodDataManager.saveUserGods(list);
                        GodDataManager.getUserGods();
                    }

                    BroadcastController.sendGongdexianBroadcast(LiFoRankFragment.this.getContext());
                }
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    /**
     * Maps one offer onto a slot by its type: 1 flower, 2 fruit (Friut), 3 Xiang, 5 cup, 7 wall, 9
     * Lazhu; any other type is ignored. For types 1, 2, 3 and 9, an offer id that is a package is
     * split: the slot gets the item id returned by isTaoCan and TaocanId gets the offer's own id.
     * Types 5 and 7 are never checked against packages. A null id or time leaves the reset value
     * in place.
     */
    private void setNormalUserGod(Offer offer, UserGod userGod) {
        if (offer.getType() == 1) {
            if (offer.getOfferid() != null) {
                int tc_id = isTaoCan(offer.getOfferid(), 1); // 检查是否是套餐做处理
                // Example: offer 30 of type 1, whose package list holds (type 2, id 41) and (type
                // 1, id 42), gives FlowerId 42 and TaocanId 30.
                if (tc_id > 0) {
                    userGod.setFlowerId(tc_id);
                    userGod.setTaocanId(offer.getOfferid());
                } else {
                    userGod.setFlowerId(offer.getOfferid());
                }
            }

            if (offer.getCreate_time() != null) {
                userGod.setFlowerTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 2) {
            if (offer.getOfferid() != null) {
                int tc_id = isTaoCan(offer.getOfferid(), 2); // 检查是否是套餐做处理
                if (tc_id > 0) {
                    userGod.setFriutId(tc_id);
                    userGod.setTaocanId(offer.getOfferid());
                } else {
                    userGod.setFriutId(offer.getOfferid());
                }
            }

            if (offer.getCreate_time() != null) {
                userGod.setFriutTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 3) {
            if (offer.getOfferid() != null) {
                int tc_id = isTaoCan(offer.getOfferid(), 3); // 检查是否是套餐做处理
                if (tc_id > 0) {
                    userGod.setXiangId(tc_id);
                    userGod.setTaocanId(offer.getOfferid());
                } else {
                    userGod.setXiangId(offer.getOfferid());
                }
            }

            if (offer.getCreate_time() != null) {
                userGod.setXiangTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 5) {
            if (offer.getOfferid() != null) {
                userGod.setCupId(offer.getOfferid());
            }

            if (offer.getCreate_time() != null) {
                userGod.setCupTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 7) {
            if (offer.getOfferid() != null) {
                userGod.setWallId(offer.getOfferid());
            }

            if (offer.getCreate_time() != null) {
                userGod.setWallTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 9) {
            if (offer.getOfferid() != null) {
                int tc_id = isTaoCan(offer.getOfferid(), 9); // 检查是否是套餐做处理
                if (tc_id > 0) {
                    userGod.setLazhuId(tc_id);
                    userGod.setTaocanId(offer.getOfferid());
                } else {
                    userGod.setLazhuId(offer.getOfferid());
                }
            }

            if (offer.getCreate_time() != null) {
                userGod.setLazhuTime(offer.getCreate_time());
            }
        }
    }

    /**
     * Looks up the price record for offerId and parses its packages_list JSON. Returns the offerid
     * of the first entry whose type equals the given type, or -1 when the list is empty or no
     * entry matches; callers treat only values above 0 as a package.
     */
    private int isTaoCan(Integer offerId, int type) {
        int tc_id = -1;
        String tc_list = GodDataManager.getGodPrice(offerId).getPackages_list();
        if (!StatsLogger.isEmpty(tc_list)) {
            List<TaoCanGongPing> tcList = JsonDbUtil.getInstance().parseList(TaoCanGongPing.class, tc_list);
            for (TaoCanGongPing tp : tcList) {
                if (tp.getType() == type) {
                    tc_id = tp.getOfferid();
                    break;
                }
            }
        }

        return tc_id;
    }

    /**
     * Compares the current user id with the one saved in preferences; on a change it clears the
     * cached gods and records and saves the new id. A null user id clears nothing.
     */
    private void checkUserChanged() {
        String lastUserId = PrefsUtil.get(getContext(), "qifutai_last_user_id", "");
        if (mUserId != null && !mUserId.equals(lastUserId)) {
            GodDataManager.clearUserGods();
            GodDataManager.clearUserRecords();
            PrefsUtil.put(getContext(), "qifutai_last_user_id", mUserId);
        }

    }

    @Override
    public void onClick(View v) {
        // The style is set here as well as in the page listener, because selecting the page that
        // is already shown does not fire onPageSelected.
        if (v == mBtnLeft) {
            setClickLeft();
            mViewPage.setCurrentItem(0);
            StatisticsUtil.onEventWithLabel("V213_qifu_fudebang_neirong_click", "礼拜榜-道教神仙点击");
        } else if (v == mBtnRight) {
            setClickRight();
            mViewPage.setCurrentItem(1);
            StatisticsUtil.onEventWithLabel("V213_qifu_fudebang_neirong_click", "礼拜榜-佛教菩萨点击");
        }

    }

    /**
     * The selected button gets its select drawable and white text, and the other gets its unselect
     * drawable and the accent text colour; setClickRight is the mirror image.
     */
    private void setClickLeft() {
        mBtnLeft.setBackgroundResource(R.drawable.gongdebang_rank_left_button_select);
        mBtnLeft.setTextColor(getResources().getColor(R.color.oms_mmc_white));
        mBtnRight.setBackgroundResource(R.drawable.gongdebang_rank_right_button_unselect);
        mBtnRight.setTextColor(getResources().getColor(R.color.fojing_base_text_c25d30));
    }

    private void setClickRight() {
        mBtnLeft.setBackgroundResource(R.drawable.gongdebang_rank_left_button_unselect);
        mBtnLeft.setTextColor(getResources().getColor(R.color.fojing_base_text_c25d30));
        mBtnRight.setBackgroundResource(R.drawable.gongdebang_rank_right_button_select);
        mBtnRight.setTextColor(getResources().getColor(R.color.oms_mmc_white));
    }

    /**
     * Gives the same "android:switcher:<viewId>:<position>" tag shape that androidx
     * FragmentPagerAdapter uses for its pages.
     */
    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
