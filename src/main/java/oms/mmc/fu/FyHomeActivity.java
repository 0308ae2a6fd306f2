/*
 * Hosts the box-selection screen: a top row of boxes picks which list of ling fu items a ListView
 * shows, and each switch plays an out-animation, swaps the adapter data when it ends, then plays
 * an in-animation. Item data comes from a shared LingFuProvider. It is read directly on create or
 * when a returning screen asks for it, and pushed through onDalroZaDataChanged while the activity
 * sits between onResume and onPause. The end of the in-animation sets isEndAnimation, which gates
 * the delayed highlight tip in showTip, and also triggers the optional user-label upload. A login
 * broadcast rebinds the provider and syncs user data once per instance.
 */
package oms.mmc.fu;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import anim.AnimationEndListener;
import config.TimeLengthConfig;
import listadapter.MultiTypeAdapter2;
import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.ui.creator.DadeFuyunItemsCreator;
import oms.mmc.fu.ui.dialog.IntroductionDialog;
import oms.mmc.fu.utils.FortuneDataManager;
import oms.mmc.fu.utils.FortuneLauncher;
import oms.mmc.fu.utils.FyUtils;
import oms.mmc.fu.utils.DalroZaImageUtils;
import oms.mmc.fu.utils.PageTracker;
import oms.mmc.fu.utils.UserLabelUploadTask;
import oms.mmc.fu.utils.WindowTransitionManager;
import oms.mmc.fu.view.DadeTopLayout;
import oms.mmc.fu.view.FyTitleView;
import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.util.BroadcastHelper;
import oms.mmc.util.ViewFinder;
import user.UserManager;
import tip.TipListener;
import tip.TipPresenter;
import provider.LingFuDataListener;
import provider.LingFuProvider;

public class FyHomeActivity extends FyBaseActivity implements DadeFuyunItemsCreator.FuItemListener, View.OnClickListener, LingFuDataListener, TipListener {

    private com.velviria.almanac.dialog.LoadingDialog loginDialog;

    private PageTracker mUmengMobclickAgentHelpter;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private UserInfoChaneBroadcast mUserinfoChaneBroadcast;

    private ListView mListView = null;
    private MultiTypeAdapter2<DadeFuyunItemsCreator.DalroZaWrapper> mListAdapter = null;
    /**
     * The outer index is the box position after the 4/6 swap in switchBox, and the inner list is
     * the rows handed to mListAdapter; it stays null until the provider has data.
     */
    private List<List<DadeFuyunItemsCreator.DalroZaWrapper>> mDalroZaWrapperList = null;
    private LingFuProvider mDalroZaProvider = null;
    private DadeTopLayout mDadeTopLayout = null;

    /**
     * Runs first on every switch; its end listener swaps the data and then starts mAnimationSetIn.
     */
    private AnimationSet mAnimationSetOut = null;
    private AnimationSet mAnimationSetIn = null;

    /**
     * Zero-based box index; from the intent it is ext_data minus one, so the default ext_data of 5
     * gives 4.
     */
    private int mCurrentSelected = 0;
    /**
     * -1 means no item was requested; any other value makes onCreate open that item straight away.
     */
    private int mCurrentFuId = -1;
    private View redPointView;

    /**
     * Does nothing when context is null; the intent carries no extras, so onCreate falls back to
     * its defaults.
     */
    public static void startActivity(Context context) {
        if(context != null) {
            context.startActivity(new Intent(context, FyHomeActivity.class));
        }
    }

    /**
     * Reacts only to login type 1, and only the first time per activity instance because of
     * isHasReceive, rebinding the provider and syncing user data; a broadcast naming a different
     * package is ignored, while one with no package is accepted.
     */
    public class UserInfoChaneBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;

            try {
                String targetPkg = intent.getStringExtra("talvavan_login_pkg");
                if(targetPkg != null && !targetPkg.equals(context.getPackageName())) return;
                int type = intent.getIntExtra("talvavan_login_type", -1);
                if (type == 1 && !isHasReceive) {
                    isHasReceive = true;
                    FortuneDataManager.getInstance().bindProvider(getApplicationContext(), mDalroZaProvider);
                    FortuneDataManager.getInstance().syncUserData(getApplicationContext());
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Called from the end of every in-animation, so the check runs on each box switch; the task
     * starts only when WindowTransitionManager reports that an upload is needed.
     */
    private void checkAndStartUploadFuUserLabelToService() {
        if (WindowTransitionManager.needUploadUserLabel(getApplicationContext())) {
            UserLabelUploadTask userLabelUploadTask = new UserLabelUploadTask(getApplicationContext(), 1);
            userLabelUploadTask.execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying ext_flag true refreshes; updateDalroZa(false) keeps the current
        // box and does not scroll to the top, though the out and in animations still play.
        if (data != null) {
            if (data.getBooleanExtra("ext_flag", false)) {
                updateDalroZa(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.fy_top_back_image || view.getId() == R.id.fy_top_back_image) {
            finish();
        }

        // Opening the menu also clears the stored red-point flag, so the dot stays hidden on later
        // visits and not just now.
        if (view.getId() == R.id.fy_top_menu_image) {
            FyUtils.onMenuClick(getApplicationContext());
            WindowTransitionManager.setShowRedPoint(getApplicationContext(), false);
            redPointView.setVisibility(View.GONE);
            FortuneLauncher.launchMyDalroZa(this, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fy_activity_dadefuyun);
        mUserinfoChaneBroadcast = new UserInfoChaneBroadcast();
        // The receiver uses mDalroZaProvider, assigned further down in this method, to rebind after
        // login.
        BroadcastHelper.registerReceiver(this, mUserinfoChaneBroadcast, new IntentFilter("mmc.talvavan.login.action"));

        if (!UserManager.getInstance().isLogin()) {
            List<?> defaultDrawable = DalroZaImageUtils.getDefaultDrawables(getApplicationContext());
            int end = defaultDrawable.size();
        }
        // 设置标题
        FyTitleView title = (FyTitleView) ViewFinder.findView(this, R.id.fy_dade_choice_title_view);
        final View topRightView = title.getTopRightView();
        topRightView.setOnClickListener(this);
        title.setupTopRightView(R.drawable.fy_dade_top_menu2);
        title.setupTopTitleImage(R.drawable.fy_dade_title);
        title.getTopLeftLayout().setOnClickListener(this);
        title.getTopLeftView().setOnClickListener(this);
        //red point
        redPointView = findViewById(R.id.fy_my_dalroza_redpoint);
        // Visibility comes from the stored flag that the menu tap clears.
        boolean isShow = WindowTransitionManager.isShowRedPoint(getApplicationContext());
        redPointView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mDadeTopLayout = (DadeTopLayout) findViewById(R.id.fy_dadefuyun_top);
        // Every top-row selection stores the index and switches with isAnimation true, which also
        // scrolls the list back to its first row once the new data is in.
        mDadeTopLayout.setOnItemSelectedListener(new DadeTopLayout.ItemSelectedListener() {

            @Override
            public void onItemSelected(int position) {
                new StringBuilder().append("onItemSelected ").append(position);
                mCurrentSelected = position;
                switchBox(mCurrentSelected, true);
                //友盟统计
                MobclickAgent.onEvent(FyHomeActivity.this, "UFE_dade_2", "选择了第" + (position + 1) + "个类型的符");
            }
        });

        NotificationManager mNotificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        //消除推送
        if (mNotificationManager != null) {
            mNotificationManager.cancel(2580);
        }

        // Example: ext_data 3 selects index 2, and a missing ext_data, or 0 or less (no type), gives 4.
        int type = getIntent().getIntExtra("ext_data", 5) - 1;
        mCurrentSelected = type >= 0 ? type : 4;
        mCurrentFuId = getIntent().getIntExtra("ext_data_1", -1);
        // ext_tag 1 and 2 each fire a different FyUtils entry hook; any other value fires none.
        int tag = getIntent().getIntExtra("ext_tag", 0);
        if (tag == 1) {
            FyUtils.onEnterTagOne(this);
        } else if (tag == 2) {
            FyUtils.onEnterTagTwo(this);
        }

        new StringBuilder().append("current selected =").append(mCurrentSelected);

        mListView = (ListView) ViewFinder.findView(this, R.id.fy_dadefuyun_listview);

        mListAdapter = new MultiTypeAdapter2<>(getLayoutInflater(), new DadeFuyunItemsCreator(this));
        mListView.setAdapter(mListAdapter);

        mAnimationSetIn = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.fy_dade_bottom_in);
        mAnimationSetOut = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.fy_dade_bottom_out);
        // fillAfter keeps the list in the out-animation's end state until the out listener starts
        // the in-animation, so the old rows do not reappear in between.
        mAnimationSetOut.setFillAfter(true);

        // updateDalroZa below reads whatever list the provider already holds, and calls loadData
        // again when it holds none.
        mDalroZaProvider = LingFuProvider.getInstance(getApplicationContext());
        mDalroZaProvider.loadData();

        // The index is non-negative here, so it goes through mDadeTopLayout.setSelection, which
        // marks its box.
        updateDalroZa(mCurrentSelected >= 0);

        FortuneDataManager.getInstance().bindProvider(getApplicationContext(), mDalroZaProvider);

        // A push launch opens the qing fu screen for type 2, item 4 right away.
        boolean isFrompush = getIntent().getBooleanExtra("ext_data_2", false);
        if (isFrompush) {
            FortuneLauncher.launchQingFu(getActivity(), 2, 4);
        }
        // Example: ext_data 2 with ext_data_1 9 opens qing fu for type 1, item 9, then moves the
        // top row to index 4, which switchBox maps to list 6.
        if (mCurrentFuId != -1) {
            FortuneLauncher.launchQingFu(getActivity(), mCurrentSelected, mCurrentFuId);
            mCurrentSelected = 4;
            mDadeTopLayout.setSelection(mCurrentSelected);
        }
        MobclickAgent.onEvent(getActivity(), "dade_home");
        MobclickAgent.onEvent(getActivity(), "highincome_dadefuyun_analyse", "选择灵符");
        mUmengMobclickAgentHelpter = new PageTracker(this);
        // The timing started here ends in onDestroy under the same key.
        mUmengMobclickAgentHelpter.startPageTracking(TimeLengthConfig.timeLengthKey);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserinfoChaneBroadcast != null) {
            unregisterReceiver(mUserinfoChaneBroadcast);
        }
        // Releases what bindProvider set up in onCreate and in the login receiver.
        FortuneDataManager.getInstance().release(getApplicationContext());
        mUmengMobclickAgentHelpter.endPageTracking(TimeLengthConfig.timeLengthKey);
    }

    /**
     * The handler post runs the update on the main thread whatever thread calls this, and
     * isResetPage false keeps the current box instead of resetting the top row.
     */
    @Override
    public void onDalroZaDataChanged(final List<List<DadeFuyunItemsCreator.DalroZaWrapper>> wrappers) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                updateDalroZa(false, wrappers);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new StringBuilder().append("onNewIntent =>mCurrentSelected:").append(mCurrentSelected);
        // Reapplies the stored box; the new intent's extras are not read, so a relaunch does not
        // change the box.
        mDadeTopLayout.setSelection(mCurrentSelected);
    }

    @Override
    protected void onPause() {
        // Pairs with addListener in onResume, so provider pushes reach the screen only while it is
        // in the foreground.
        mDalroZaProvider.removeListener(this);
        super.onPause();
    }

    @Override
    public void onQing(View view, LingFu fuItem) {
        FortuneLauncher.launchQingFu(this, fuItem.getType(), fuItem.getId());
        MobclickAgent.onEvent(this, "UFE_dade_6", fuItem.fuName);
    }

    @Override
    protected void onResume() {
        mDalroZaProvider.addListener(this);
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The introduction dialog opens on the first window focus while the flag stored under
        // "2017" is set; clearing the flag right after stops it from opening again.
        if (hasFocus && WindowTransitionManager.isFirstShow(this, "2017")) {
            openIntroductionsDialog(0);
            WindowTransitionManager.setFirstShow(this, "2017", false);
        }
    }

    @Override
    public void show(HighLightView view) {
        view.show();
    }

    /**
     * The first run happens at once on the main loop, and the runnable then re-posts itself every
     * 500 ms until the list's in-animation has finished. It shows one tip and clears
     * isEndAnimation, so another tip waits for the next switch. It stops without retrying if the
     * activity is finishing or anchor is null.
     */
    @Override
    public void showTip(final View anchor, LingFu packData) {
        postDelay(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (isEndAnimation) {
                    try {
                        if(anchor == null) return;

                        // The decoded bitmap is recycled only when the tip is clicked, after the
                        // highlight is removed.
                        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fy_yindaotip33);
                        ImageView tipView = new ImageView(getActivity());
                        tipView.setImageBitmap(bitmap);
                        final HighLightView highLightView = new HighLightView(getActivity()).setAnchor(anchor).setIntercept(true).addTipView(tipView)
                                .setLocationType(HighLightView.LOCATIONTYPE.TOP).setMaskType(HighLightView.MASK_TYPE.ROUNDRECT).setOffsetX(0).setOffsetY(0);
                        tipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicking the tip opens introduction type 7 before removing the
                                // overlay.
                                openIntroductionsDialog(7);
                                highLightView.remove();
                                bitmap.recycle();
                            }
                        });
                        new TipPresenter(FyHomeActivity.this).present(highLightView);
                        isEndAnimation = false;
                    } catch (Exception e) {
                    }
                } else {
                    // 列表动画未结束，稍后再试
                    postDelay(this, 500L);
                }
            }
        }, 0L);
    }

    /**
     * Type 0 comes from the first-focus check and type 7 from the tip; the dialog's qing fu action
     * clicks child 8 of the top layout, just as a user tap would.
     */
    private void openIntroductionsDialog(int type) {
        IntroductionDialog ft = IntroductionDialog.newInstance(type);
        ft.setOnQingFuListener(() -> mDadeTopLayout.onClick(mDadeTopLayout.getChildAt(8)));
        ft.showNow(getSupportFragmentManager());
    }

    /**
     * Set when the in-animation ends, and cleared once showTip has presented a tip.
     */
    private boolean isEndAnimation = false;
    /**
     * Guards the login receiver so it binds and syncs at most once per activity instance.
     */
    private boolean isHasReceive = false;

    /**
     * Item tap: reports the click, then opens the detail screen for the item's type and id.
     */
    @Override
    public void onClick(View view, LingFu fuItem) {
        int type = fuItem.getType();
        int id = fuItem.getId();
        new StringBuilder().append("onClick fuType").append(type).append(" fuId ").append(id);
        FyUtils.onFuClick(getApplicationContext(), type, id);
        FortuneLauncher.launchFuDetail(this, type, id);
        MobclickAgent.onEvent(this, "UFE_dade_3", fuItem.fuName);
    }

    private void updateDalroZa(boolean isResetPage) {
        updateDalroZa(isResetPage, null);
    }

    /**
     * When wrappers is given it replaces the held list; otherwise the provider's current list is
     * read. When neither has data, the provider is asked to load again and the screen stays as it
     * is until a later push.
     */
    private void updateDalroZa(boolean isResetPage, List<List<DadeFuyunItemsCreator.DalroZaWrapper>> wrappers) {

        if (wrappers != null) {
            mDalroZaWrapperList = wrappers;
        } else {
            mDalroZaWrapperList = mDalroZaProvider.getDalroZaList();
        }

        new StringBuilder().append("updateDalroZa =>mCurrentSelected:").append(mCurrentSelected);
        //灵符赋值
        if (mDalroZaWrapperList != null) {
            if (isResetPage) {
                mDadeTopLayout.setSelection(mCurrentSelected);
            } else {
                switchBox(mCurrentSelected, false);
            }
        } else {
            mDalroZaProvider.loadData();
        }

    }

    /**
     * Both shared animation sets get new listeners on every call, capturing this call's position
     * and isAnimation.
     */
    private void switchBox(final int position, final boolean isAnimation) {
        FyUtils.onSwitchBox(getApplicationContext(), position);

        mAnimationSetIn.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                isEndAnimation = true;
                checkAndStartUploadFuUserLabelToService();
            }
        });

        mAnimationSetOut.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                int pos = position;
                if (mDalroZaWrapperList != null) {
                    // 交换第4和第6个盒子的数据
                    if (position == 4) {
                        pos = 6;
                    } else if (position == 6) {
                        pos = 4;
                    }
                    // Other positions map to themselves, so position 5 reads list 5 while position
                    // 4 reads list 6.
                    List<DadeFuyunItemsCreator.DalroZaWrapper> dalroZaWappers = mDalroZaWrapperList.get(pos);
                    if (dalroZaWappers != null) {
                        mListAdapter.setItems(dalroZaWappers);
                        mListAdapter.notifyDataSetChanged();
                        // Only switches with isAnimation true jump to the first row; refreshes
                        // keep the scroll position.
                        if (isAnimation) {
                            mListView.setSelection(0);
                        }
                    } else {
                        // A missing entry triggers a reload, but the in-animation still plays over
                        // the previous rows; new data can then come through onDalroZaDataChanged.
                        mDalroZaProvider.loadData();
                    }
                } else {
                    mDalroZaProvider.loadData();
                }
                mListView.startAnimation(mAnimationSetIn);
            }
        });
        mListView.startAnimation(mAnimationSetOut);
    }
}
