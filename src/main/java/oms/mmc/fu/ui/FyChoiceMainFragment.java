/*
 * Shows the lingfu items of one type in a list, with a top layout that picks the type and a title
 * bar whose buttons close the screen or open the user's own items. On every type change, switchBox
 * plays an out animation on the list, loads the chosen type's items into the adapter when it ends,
 * and then plays an in animation. When the in animation ends, isEndAnimation is set, which lets a
 * pending showTip go ahead. Data comes from LingFuProvider, read directly or pushed through
 * onDalroZaDataChanged while the fragment is resumed. A login broadcast binds the provider to
 * FortuneDataManager and syncs it once.
 */
package oms.mmc.fu.ui;

import anim.AnimationEndListener;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import listadapter.MultiTypeAdapter2;

import oms.mmc.fu.R;
import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.ui.creator.DadeFuyunItemsCreator;
import oms.mmc.fu.ui.dialog.IntroductionDialog;
import oms.mmc.fu.ui.fragment.FyBaseFragment;
import oms.mmc.fu.utils.PageTracker;
import oms.mmc.fu.utils.FortuneDataManager;
import oms.mmc.fu.utils.FyUtils;
import oms.mmc.fu.utils.UserLabelUploadTask;
import oms.mmc.fu.utils.FortuneLauncher;
import oms.mmc.fu.utils.WindowTransitionManager;
import oms.mmc.fu.utils.DalroZaImageUtils;
import oms.mmc.fu.view.DadeTopLayout;
import oms.mmc.fu.view.FyTitleView;
import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.util.BroadcastHelper;
import oms.mmc.util.ViewFinder;

import config.TimeLengthConfig;

import tip.TipListener;
import tip.TipPresenter;

import provider.LingFuDataListener;
import provider.LingFuProvider;

import user.UserManager;

/**
 * 选择灵符的主界面
 */
public class FyChoiceMainFragment extends FyBaseFragment implements DadeFuyunItemsCreator.FuItemListener, View.OnClickListener, LingFuDataListener, TipListener {

    /**
     * Argument key: true hides the title's left layout, false shows it, and with no arguments
     * bundle the layout keeps its inflated visibility.
     */
    public static final String IS_HIDE_BACK_BTN = "isHideBackBtn";
    private ListView mListView = null;
    private MultiTypeAdapter2<DadeFuyunItemsCreator.DalroZaWrapper> mListAdapter = null;
    /**
     * One inner list per type, indexed by type with positions 4 and 6 swapped; it comes from the
     * provider or from the listener callback and may be null until loading finishes.
     */
    private List<List<DadeFuyunItemsCreator.DalroZaWrapper>> mDalroZaWrapperList = null;
    private LingFuProvider mDalroZaProvider = null;
    private DadeTopLayout mDadeTopLayout = null;

    /**
     * The out animation runs first and the in animation is started from its end listener;
     * fillAfter keeps the list in its end state until the in animation starts.
     */
    private AnimationSet mAnimationSetOut = null;
    private AnimationSet mAnimationSetIn = null;
    /**
     * Type index shared by the top layout and switchBox; it is set from the intent and then from
     * each top-layout selection.
     */
    private int mCurrentSelected = 0;
    private PageTracker mUmengMobclickAgentHelpter;
    /**
     * Set when the in animation ends; showTip re-checks it every 500 ms and clears it after
     * presenting, so a later tip waits for the next box switch.
     */
    private boolean isEndAnimation = false;

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fy_activity_dadefuyun, container, false);
    }

    /**
     * Only a result carrying ext_flag=true re-reads the provider, and the current box is redrawn
     * with no reselection and no scroll to the top.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            boolean flag = data.getBooleanExtra("ext_flag", false);
            if (flag) {
                updateDalroZa(false);
            }
        }
    }

    /**
     * 登录活动监听器
     */
    public class UserInfoChaneBroadcast extends BroadcastReceiver {

        /**
         * Any exception is swallowed, including one raised by getActivity() returning null once
         * the fragment has been detached.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            try {
                // A missing package extra is accepted; only a broadcast naming a different package
                // is ignored.
                String pkg = intent.getStringExtra("talvavan_login_pkg");
                if (pkg != null && !pkg.equals(context.getPackageName())) {
                    return;
                }
                int loginType = intent.getIntExtra("talvavan_login_type", -1);
                // Login type 1 is handled once per fragment instance; the provider is bound before
                // the sync so the synced data reaches it.
                if (loginType == 1 && !isHasReceive) {
                    isHasReceive = true;
                    FortuneDataManager.getInstance().bindProvider(getActivity().getApplicationContext(), mDalroZaProvider);
                    FortuneDataManager.getInstance().syncUserData(getActivity().getApplicationContext());
                }

            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private UserInfoChaneBroadcast mUserinfoChaneBroadcast;
    /**
     * Never cleared, so later login broadcasts to the same instance trigger no new sync.
     */
    private boolean isHasReceive = false;

    /**
     * redPointView is set in onViewCreated, so a menu click before the view exists would fail; the
     * menu click also clears the stored red-point flag so it stays hidden on the next visit.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.fy_top_back_image || v.getId() == R.id.fy_top_back_image) {
            getActivity().finish();
        }

        if (v.getId() == R.id.fy_top_menu_image) {
            FyUtils.onMenuClick(getActivity().getApplicationContext());
            WindowTransitionManager.setShowRedPoint(getActivity().getApplicationContext(), false);
            redPointView.setVisibility(View.GONE);
            FortuneLauncher.launchMyDalroZa(getActivity(), true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered for the login action here and unregistered in onDestroyView.
        mUserinfoChaneBroadcast = new UserInfoChaneBroadcast();
        BroadcastHelper.registerReceiver(getActivity(), mUserinfoChaneBroadcast, new IntentFilter("mmc.talvavan.login.action"));

        if (!UserManager.getInstance().isReady()) {
            DalroZaImageUtils.getDefaultDrawables(getActivity().getApplicationContext()).size();
        }

        FyTitleView fyTitleView = (FyTitleView) ViewFinder.findView(view, R.id.fy_dade_choice_title_view);
        fyTitleView.getTopRightView().setOnClickListener(this);
        fyTitleView.setupTopRightView(R.drawable.fy_dade_top_menu2);
        fyTitleView.setupTopTitleImage(R.drawable.fy_dade_title);
        // Without arguments the left layout keeps whatever visibility the layout file gives it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean(IS_HIDE_BACK_BTN)) {
                fyTitleView.getTopLeftLayout().setVisibility(View.GONE);
            } else {
                fyTitleView.getTopLeftLayout().setVisibility(View.VISIBLE);
            }
        }
        fyTitleView.getTopLeftLayout().setOnClickListener(this);
        fyTitleView.getTopLeftView().setOnClickListener(this);

        // The red point's visibility comes from a stored flag that the menu click clears.
        redPointView = view.findViewById(R.id.fy_my_dalroza_redpoint);
        boolean isShow = WindowTransitionManager.isShowRedPoint(getActivity().getApplicationContext());
        redPointView.setVisibility(isShow ? View.VISIBLE : View.GONE);

        mDadeTopLayout = (DadeTopLayout) view.findViewById(R.id.fy_dadefuyun_top);
        // A user selection saves the index, switches the box with a scroll to the top, and reports
        // a 1-based type number, for example position 2 as the third type.
        mDadeTopLayout.setOnItemSelectedListener(new DadeTopLayout.ItemSelectedListener() {

            @Override
            public void onItemSelected(int position) {
                new StringBuilder().append("onItemSelected ").append(position);
                mCurrentSelected = position;
                switchBox(mCurrentSelected, true);
                MobclickAgent.onEvent(getActivity(), "UFE_dade_2", "选择了第" + (position + 1) + "个类型的符");
            }
        });

        NotificationManager notificationManager = (NotificationManager) getActivity().getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification this app posted with id 2580, if there is one.
        if (null != notificationManager) {
            notificationManager.cancel(2580);
        }

        // The extra is 1-based and becomes a list index; without it, or with 0 or less (no
        // type), the default 5 gives index 4.
        int type = getActivity().getIntent().getIntExtra("ext_data", 5) - 1;
        mCurrentSelected = type >= 0 ? type : 4;

        // Only ext_tag values 1 and 2 report an entry source; any other value reports nothing.
        int from = getActivity().getIntent().getIntExtra("ext_tag", 0);
        if (from == 1) {
            FyUtils.onEnterTagOne(getActivity());
        } else if (from == 2) {
            FyUtils.onEnterTagTwo(getActivity());
        }

        new StringBuilder().append("current selected =").append(mCurrentSelected);

        mListView = (ListView) ViewFinder.findView(view, R.id.fy_dadefuyun_listview);
        // The adapter starts empty; switchBox fills it with the selected type's wrappers.
        mListAdapter = new MultiTypeAdapter2<DadeFuyunItemsCreator.DalroZaWrapper>(getLayoutInflater(), new DadeFuyunItemsCreator(this));
        mListView.setAdapter(mListAdapter);

        mAnimationSetIn = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.fy_dade_bottom_in);
        mAnimationSetOut = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.fy_dade_bottom_out);
        mAnimationSetOut.setFillAfter(true);

        // Loading starts before updateDalroZa reads the list, and updateDalroZa requests another
        // load if the list is still null.
        mDalroZaProvider = LingFuProvider.getInstance(getActivity().getApplicationContext());
        mDalroZaProvider.loadData();
        // The index is non-negative here, so it goes through the top layout's setSelection, which
        // marks its box.
        updateDalroZa(mCurrentSelected >= 0);

        // 同步一次灵符数据
        FortuneDataManager.getInstance().bindProvider(getActivity().getApplicationContext(), mDalroZaProvider);

        // With ext_data_2 true, the qing screen opens at once for type 2, id 4, over this one.
        boolean needYufa = getActivity().getIntent().getBooleanExtra("ext_data_2", false);
        if (needYufa) {
            FortuneLauncher.launchQingFu(getActivity(), 2, 4);
        }
        MobclickAgent.onEvent(getActivity(), "dade_home");

        MobclickAgent.onEvent(getActivity(), "highincome_dadefuyun_analyse", "选择灵符");
        // Page timing started here is ended with the same key in onDestroyView.
        mUmengMobclickAgentHelpter = new PageTracker(getActivity());
        mUmengMobclickAgentHelpter.startPageTracking(TimeLengthConfig.timeLengthKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mUserinfoChaneBroadcast != null) {
            getActivity().unregisterReceiver(mUserinfoChaneBroadcast);
        }
        // Releases what bindProvider set up in onViewCreated and in the login receiver.
        FortuneDataManager.getInstance().release(getActivity().getApplicationContext());
        mUmengMobclickAgentHelpter.endPageTracking(TimeLengthConfig.timeLengthKey);
    }

    /**
     * Tapping an item opens its detail screen by type and id and logs the item's name.
     */
    @Override
    public void onClick(View view, LingFu dalroZa) {
        int dalroZaType = dalroZa.getType();
        int fuId = dalroZa.getId();
        new StringBuilder().append("onClick fuType").append(dalroZaType).append(" fuId ").append(fuId);

        FyUtils.onFuClick(getActivity().getApplicationContext(), dalroZaType, fuId);

        FortuneLauncher.launchFuDetail(getActivity(), dalroZaType, fuId);
        MobclickAgent.onEvent(getActivity(), "UFE_dade_3", dalroZa.fuName);
    }

    @Override
    public void onQing(View view, LingFu dalroZa) {
        FortuneLauncher.launchQingFu(getActivity(), dalroZa.getType(), dalroZa.getId());
        MobclickAgent.onEvent(getActivity(), "UFE_dade_6", dalroZa.fuName);
    }

    /**
     * The callback may arrive off the main thread, so the view update is posted to the main looper
     * and uses the pushed lists instead of the provider's.
     */
    @Override
    public void onDalroZaDataChanged(final List<List<DadeFuyunItemsCreator.DalroZaWrapper>> currentLingfus) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                updateDalroZa(false, currentLingfus);
            }
        });

    }

    @Override
    public void onPause() {
        // While paused the fragment gets no data pushes; onResume adds the listener back without
        // reading the provider again.
        mDalroZaProvider.removeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        mDalroZaProvider.addListener(this);
        super.onResume();
        // The introduction dialog appears once, tracked by the stored flag under key "2021", and
        // only while the fragment is added, not hidden and visible to the user.
        if (isAdded() && !isHidden() && getUserVisibleHint()) {
            if (WindowTransitionManager.isFirstShow(getActivity(), "2021")) {
                openIntroductionsDialog(0);
                WindowTransitionManager.setFirstShow(getActivity(), "2021", false);
            }
        }
    }

    /**
     * Runs after every in animation, so the upload is re-checked on each box switch and starts
     * only when the stored setting allows it.
     */
    private void checkAndStartUploadFuUserLabelToService() {
        boolean isAllow = WindowTransitionManager.needUploadUserLabel(getActivity().getApplicationContext());
        if (isAllow) {
            new UserLabelUploadTask(getActivity().getApplicationContext(), 1).execute();
        }
    }

    /**
     * from is passed on to the dialog: 0 on the first show, 7 when the tip image is tapped; the
     * dialog's qing action simulates a click on the top layout's child at index 8.
     */
    private void openIntroductionsDialog(int from) {
        IntroductionDialog dialog = IntroductionDialog.newInstance(from);
        dialog.setOnQingFuListener(new IntroductionDialog.OnQingFuListener() {
            @Override
            public void onQingFu() {
                mDadeTopLayout.onClick(mDadeTopLayout.getChildAt(8));
            }
        });
        // showNow commits the dialog transaction synchronously.
        dialog.showNow(getChildFragmentManager());
    }

    @Override
    public void show(HighLightView ele) {
        ele.show();
    }

    /**
     * The runnable re-posts itself every 500 ms until a box switch has finished and stops if the
     * activity is finishing; a null anchor ends it without showing anything or clearing the flag.
     */
    @Override
    public void showTip(final View anchor, LingFu dalroZa) {
        postDelay(new Runnable() {
            @Override
            public void run() {
                if (getActivity().isFinishing()) return;
                if (isEndAnimation == false) {
                    postDelay(this, 500);
                } else {
                    try {
                        if (null == anchor) {
                            return;
                        }
                        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fy_yindaotip33);
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setImageBitmap(bitmap);
                        final HighLightView highLightView = new HighLightView(getActivity()).setAnchor(anchor).setIntercept(true)
                                .setTipView(imageView).setLocationType(HighLightView.LOCATIONTYPE.TOP)
                                .setMaskType(HighLightView.MASK_TYPE.ROUNDRECT).setOffsetX(0).setOffsetY(0);
                        imageView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Tapping the tip opens the dialog, removes the highlight and
                                // recycles the bitmap, which is no longer displayed after the
                                // removal.
                                openIntroductionsDialog(7);
                                highLightView.remove();
                                bitmap.recycle();
                            }
                        });

                        // The presenter calls back into show, which displays the highlight.
                        new TipPresenter(FyChoiceMainFragment.this).present(highLightView);
                        // Clears the flag so the next tip waits for the next in animation to end.
                        isEndAnimation = false;
                    } catch (Exception e) {
                    }
                }
            }
        }, 0);
    }

    private View redPointView;

    /**
     * Passing null makes the overload read the list from the provider.
     */
    private void updateDalroZa(boolean needReset) {
        updateDalroZa(needReset, null);
    }

    /**
     * needReset true hands the index to the top layout's setSelection, while false calls switchBox
     * directly without scrolling to the top.
     */
    private void updateDalroZa(boolean needReset, List<List<DadeFuyunItemsCreator.DalroZaWrapper>> dalroZaWrapperLCorpses) {
        if (dalroZaWrapperLCorpses != null) {
            mDalroZaWrapperList = dalroZaWrapperLCorpses;
        } else {
            mDalroZaWrapperList = mDalroZaProvider.getDalroZaList();
        }

        new StringBuilder().append("updateDalroZa =>mCurrentSelected:").append(mCurrentSelected);

        // With no data the provider is asked to load, and the screen is refreshed only if
        // onDalroZaDataChanged later delivers the lists.
        if (mDalroZaWrapperList != null) {
            if (needReset) {
                mDadeTopLayout.setSelection(mCurrentSelected);
            } else {
                switchBox(mCurrentSelected, false);
            }
        } else {
            mDalroZaProvider.loadData();
        }
    }

    // 添加动画进行切换
    private void switchBox(final int type, final boolean needScrollTop) {

        FyUtils.onSwitchBox(getActivity().getApplicationContext(), type);
        mAnimationSetIn.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                isEndAnimation = true;
                // 标签打开 自动更新开启服务
                checkAndStartUploadFuUserLabelToService();
            }
        });

        mAnimationSetOut.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);

                // 重新更新ListView
                if (mDalroZaWrapperList != null) {
                    // Positions 4 and 6 are swapped: type 4 reads list 6, type 6 reads list 4, and
                    // any other type, such as 2, reads its own index.
                    int position = type;
                    // 位置 4 和 6 的数据互换
                    if (position == 4) {
                        position = 6;
                    } else if (position == 6) {
                        position = 4;
                    }

                    // An index past the outer list's size throws here, inside the animation
                    // callback.
                    List<DadeFuyunItemsCreator.DalroZaWrapper> list = mDalroZaWrapperList.get(position);
                    if (list != null) {
                        mListAdapter.setItems(list);
                        mListAdapter.notifyDataSetChanged();
                        if (needScrollTop) {
                            mListView.setSelection(0);
                        }
                    } else {
                        // A null inner list leaves the adapter's previous items in place and asks
                        // the provider to load again.
                        mDalroZaProvider.loadData();
                    }
                } else {
                    mDalroZaProvider.loadData();
                }

                // The in animation plays even when no new items were set, and its end lets a
                // pending tip go ahead.
                mListView.startAnimation(mAnimationSetIn);
            }
        });

        mListView.startAnimation(mAnimationSetOut);
    }


}
