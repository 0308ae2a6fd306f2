/*
 * Shows a two-tab pager of gods and lets the user add one through an intro dialog that sends the
 * choice to the server. onCreate waits for BuddhaDataManage to load the gods, then builds the
 * views, wires the tabs and opens any dialog the launching intent asks for. A successful add
 * stores the new user god locally with a wish id and heart value, then sets mIsAddSuccess. Leaving
 * after that returns result code 900 with the new user god id instead of a plain finish.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.dialog.LoadingDialog;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.BaseTopView;
import com.velviria.almanac.widget.WidgetPositionListener;
import com.umeng.analytics.MobclickAgent;

import http.HttpError;

import api.ApiResult;

import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.dialog.GodIntroDialog;
import mmc.fortunetelling.pray.qifutai.fragment.GodListFragmet;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.AnalyticsEvent;
import mmc.fortunetelling.pray.qifutai.util.BroadcastController;
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.HeartCalculator;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;

import oms.mmc.util.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

import user.UserManager;

public class GodListActivity extends BaseLingJiActivity {
    /**
     * Bundle key each GodListFragmet reads its category from; the tabs pass 1 and 2.
     */
    public static final String CATEGORY_KEY = "category";
    public static final String KEY_REFRESHGOD = "refrshgod";
    /**
     * Main-thread handler used to delay view setup by 50 ms once the gods have loaded.
     */
    private Handler handler = new Handler();
    /**
     * The intro dialog opened most recently; every showGodIntroDialog call replaces it.
     */
    private GodIntroDialog dialog;
    private FragmentAdapter adapter;
    private ViewPager viewPager;
    private SlidingTabLayout mTabLayout;
    private String mUserId = "";
    private LoadingDialog mWaitDialog;
    private WishHttpClient mRequestManager;
    /**
     * Set only after a successful add has parsed the server data; it makes onBackPressed return a
     * result instead of just finishing.
     */
    private boolean mIsAddSuccess;
    /**
     * The user god id from the last successful add, sent back with result 900.
     */
    private long mUsergodid;

    private GodIntroDialog introduceDialog;
    //添加心值
    private void addHearValuse(long userGodId,int godId, int wishId) {

        // The record's earlier timestamp is one day before now, in seconds. For example, currTime
        // 1,000,000 gives 913,600.
        long currTime = System.currentTimeMillis() / 1000;
        UserGod god = new UserGod(userGodId, godId, 0, currTime - 24 * 60 * 60, 1, currTime, wishId,
                0, 0, 0, 0L, -1, 0L,-1,0L,-1, 0L,-1,
                0L,-1,0L,-1,0L, 0, -1,0L, "", -1, 0L,-1, 0L);
        // With no wish only the base heart value is stored; with a wish the value for 1 is added
        // to it.
        if(wishId == 0){
            god.setHearts(HeartCalculator.getHearts(0));
        }else{
            god.setHearts(HeartCalculator.getHearts(0)+HeartCalculator.getHearts(1));
        }
        GodDataManager.saveUserGod(god);
    }


    /**
     * Opens MakeWishActivity in add-god mode with request code 100, passing zero for the user god
     * id and the wish id, then closes the dialog that called it.
     */
    public void addThisGod(int godId,GodIntroDialog dialog){
        this.introduceDialog=dialog;
        Intent intent = new Intent(this, MakeWishActivity.class);
        intent.putExtra("godId", godId);
        intent.putExtra("usergodId", 0L);
        intent.putExtra("wishId", 0);
        intent.putExtra("wishType", MakeWishActivity.TYPE_ADD_GOD);
        startActivityForResult(intent, 100);
        introduceDialog.dismiss();
    }

    /**
     * 处理回退事件，如果已经添加成功神明，则在回退时返回刷新神明
     */
    @Override
    public void onBackPressed() {
        // The top bar's start button also routes here, so both ways out give the same result.
        if (mIsAddSuccess) {//用户已经添加神明，则刷新神明列表
            onBackRefresh();
        } else {//用户没有添加神明，则什么都不做，直接finish
            super.onBackPressed();
        }
    }

    /**
     * 返回到上级Activity，并在此之前刷新神明
     */
    private void onBackRefresh() {
        Intent intent = new Intent();
        intent.putExtra("usergodid", mUsergodid);
        // The caller gets result code 900 and the usergodid extra, which is 0 if the JSON had
        // none.
        setResult(900, intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qifu_gods_view_pager_layout);
        StatisticsUtil.onEvent("\u8fdb\u5165\u606d\u8bf7\u795e\u660e\uff1av1024_gqsm_enter");
        // The null checks keep a client and loading dialog that are already set.
        if (mRequestManager == null) {
            mRequestManager = WishHttpClient.getInstance();
        }

        // When nobody is logged in, mUserId keeps its initial value and the add request is sent
        // with it.
        if (UserManager.getInstance().isLogin()) {
            mUserId = UserManager.getInstance().getUserId();
        }
        if(mWaitDialog==null){

            mWaitDialog=new LoadingDialog(this);
        }
        // findViewById returns null when the layout lacks this view; the exception that follows is
        // only logged.
        try {
            findViewById(R.id.oms_mmc_top_shadowview).setVisibility(View.GONE);
        } catch (Exception e) {
            DebugConfig.log(e.getMessage());
        }


        // Runs 50 ms after onCreate. initView must come before initData, because initData uses
        // viewPager and mTabLayout. The "wucaishen" dialog opens last, after any dialog initData
        // opened.
        // the page may open a god's dialog before any page loaded the gods: they are loaded first
        BuddhaDataManage.loadGods(() -> handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
                initData();
                // A wucaishen extra of -1 means none was given. Any other id opens that god's
                // dialog after initData, so it sits above any dialog initData opened.
                if (getIntent() != null) {
                    int wucaishen = getIntent().getIntExtra("wucaishen", -1);
                    if (wucaishen != -1) {
                        God god = GodDataManager.getGod(wucaishen);
                        showGodIntroDialog(god);
                    }
                }
            }
        }, 50));
    }

    @Override
    protected void setupTopTitle(TextView txtTitle) {
        super.setupTopTitle(txtTitle);
        txtTitle.setText(R.string.qifu_qingxian);
    }


    /**
     * Must run before initData, which uses the pager and tab layout found here.
     */
    private void initView() {
        requestTopView(false);
        BaseTopView widgetPositionView = (BaseTopView) findViewById(R.id.vBaseTopView);
        widgetPositionView.setTopViewListener(new WidgetPositionListener() {
            @Override
            public void onClickEndOnePosition() {

            }

            @Override
            public void onClickEndTwoPosition() {

            }

            @Override
            public void onClickStartPosition() {
                GodListActivity.this.onBackPressed();
            }

        });
        viewPager = (ViewPager) findViewById(R.id.lingji_tab_common_viewpager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.lingji_common_tablayout);

    }

    private void initData() {
        // The titles array supplies one title per tab, in the order the two tabs are added.
        String[] titles = getResources().getStringArray(R.array.qifu_god_category);


        adapter = new FragmentAdapter(getSupportFragmentManager(), getActivity());


        Bundle taoBundle = new Bundle();
        taoBundle.putInt(CATEGORY_KEY, 1);

        Bundle foBundle = new Bundle();
        foBundle.putInt(CATEGORY_KEY, 2);

        // Each tab gets its own argument bundle: category 1 for the first page and 2 for the
        // second.
        adapter.addTab(makeFragmentName(viewPager.getId(), 0), GodListFragmet.class, taoBundle);
        adapter.addTab(makeFragmentName(viewPager.getId(), 1), GodListFragmet.class, foBundle);

        viewPager.setAdapter(adapter);
        mTabLayout.setViewPager(viewPager, titles);
        // The limit equals the page count, so both category pages stay created while the user
        // swipes.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        int qifu_newyear_id = getIntent().getIntExtra("qifu_newyear_id", -1);
        int qifu_newyear_type = getIntent().getIntExtra("qifu_newyear_type", -1);
        // Type 101 or 102 with no id only picks tab 0 or tab 1. With an id, 101 opens the dialog
        // on the current tab, and 102 first moves to tab 1.
        if (qifu_newyear_type == 101 && qifu_newyear_id == -1) {
            viewPager.setCurrentItem(0);
        } else if (qifu_newyear_type == 102 && qifu_newyear_id == -1) {
            viewPager.setCurrentItem(1);
        } else if (qifu_newyear_type == 101) {
            God god_1 = GodDataManager.getGod(qifu_newyear_id);
            showGodIntroDialog(god_1);
        } else if (qifu_newyear_type == 102) {
            viewPager.setCurrentItem(1);
            God god_2 = GodDataManager.getGod(qifu_newyear_id);
            showGodIntroDialog(god_2);
        }
        Bundle bundle = getIntent().getBundleExtra("DATA_KEY");
        if (null != bundle) {
            // The bundle is removed from the intent so it is handled only once. godtype 1 selects
            // tab 0 and godtype 2 selects tab 1.
            getIntent().putExtra("DATA_KEY", (Bundle) null);
            int godId = bundle.getInt("godid");
            int godType = bundle.getInt("godtype");
            viewPager.setCurrentItem(godType - 1);
            God god = GodDataManager.getGod(godId);
            showGodIntroDialog(god);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Sends one statistics event per tab when that tab becomes selected.
                if (position == 0) {
                    StatisticsUtil.onEvent("\u606d\u8bf7\u795e\u660e_\u9009\u62e9\u9053\u6559\u795e\u660e\uff1av1024_gqsm_shen_dao");
                } else if (position == 1) {
                    StatisticsUtil.onEvent("\u606d\u8bf7\u795e\u660e_\u9009\u62e9\u4f5b\u6559\u795e\u660e\uff1av1024_gqsm_shen_fo");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /**
     * 显示神明介绍
     */
    public void showGodIntroDialog(God god) {
        dialog = new GodIntroDialog(getActivity());
        // The callbacks capture this exact dialog, because a later call may replace the dialog
        // field before the request answers.
        final GodIntroDialog shownDialog = dialog;
        dialog.show();
        dialog.showGod(god);
        dialog.setOnAddListener(new GodIntroDialog.OnAddListener() {

            @Override
            public void onAdd(int godId) {
                // The loading dialog stays up until the server replies, whether it succeeds or
                // fails.
                mWaitDialog.show();
                mRequestManager.submitContent(mUserId, godId+"", "", "0", new EmptyCallback(){

                    @Override
                    public void onSuccess(String response) {

                        if(DebugConfig.DEBUG){
                            String message = " wish type= ,result" + response;
                        }
                        MobclickAgent.onEvent(GodListActivity.this.getActivity(), AnalyticsEvent.eventId, AnalyticsEvent.eventLabel);

                        // Both dialogs close before the result is checked, so every reply leaves
                        // the page unblocked.
                        ApiResult result = ResponseParser.parse(response);
                        shownDialog.dismiss();
                        mWaitDialog.dismiss();
                        if (result.isSuccess()) {
                            try {
                                JSONObject wish = new JSONObject(result.getData());
                                int currWishId = wish.optInt("wishid", 0);
                                // The server gives wishid and usergodid, and each falls back to 0
                                // when missing. If a user god is already stored under that id, its
                                // wish id is updated before addHearValuse saves a new record.
                                mUsergodid=wish.optInt("usergodid", 0);
                                UserGod userGod = GodDataManager.getUserGod(mUsergodid);
                                if (userGod != null) {
                                    userGod.setWishid( currWishId);
                                    GodDataManager.saveUserGod(userGod);
                                }

                                addHearValuse(mUsergodid, godId, currWishId);

                                // A JSONException skips this, so the back press below then just
                                // finishes without a result.
                                mIsAddSuccess = true;
                                BroadcastController.sendGongdexianBroadcast(GodListActivity.this.getBaseContext());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (god != null) {
                                MobclickAgent.onEvent(GodListActivity.this.getBaseContext(), "V213_qifu_gongqingshenming_click", god.getName());
                            }
                            toast(R.string.qifu_addgod_success);
                            // Leaves the page while the flag is set, so onBackRefresh returns 900.
                            // finish does not stop this method, so the refresh broadcast below is
                            // still sent.
                            onBackPressed();
                            BroadcastController.sendFreshGodBroadcast(getApplicationContext(), mUsergodid);
                        } else {
                            // Codes 21009, 21012 and 21013 get their own tip strings; any other
                            // failure shows the network message.
                            if (result.getCode() == 21009) {
                                toast(R.string.qifu_xuyuan_tip3);
                            } else if (result.getCode() == 21012 || result.getCode() == 21013) {
                                toast(R.string.qifu_xuyuan_tip4);
                            } else {
                                toast(R.string.lingji_netword_unusual);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpError error) {

                        shownDialog.dismiss();
                        mWaitDialog.hide();
                        toast(R.string.lingji_netword_unusual);
                    }
                });
            }
        });
    }

    /**
     * Builds the same tag shape FragmentPagerAdapter gives its pages. For example, viewId 42 and
     * index 1 give "android:switcher:42:1".
     */
    private String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }


}
