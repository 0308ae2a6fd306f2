/*
 * Shows the wishes for one user god in two swipeable tabs backed by MyWishFragment and
 * WishCompletedFragment. onCreate reads the userGodId extra and builds the views, while setdata
 * fills the pager 50 ms later, so mAdapter stays null until that runnable runs. Both tabs receive
 * the same argument Bundle holding the user-god id. gotoMakeWish starts the wish screen with
 * request code 503, and onActivityResult forwards the matching result to the fragments.
 * setRefreshUi rebuilds both tabs on the existing adapter.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.BaseTopView;
import com.velviria.almanac.widget.WidgetPositionListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import mmc.fortunetelling.pray.qifutai.adapter.QiFuProgressAdapter;
import mmc.fortunetelling.pray.qifutai.fragment.MyWishFragment;
import mmc.fortunetelling.pray.qifutai.fragment.WishCompletedFragment;
import mmc.fortunetelling.pray.qifutai.util.QiFuNavigator;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;
import mmc.gongdebang.view.FirstInCallPagerChangeViewPager;

/**
 * 功能说明: 愿望的类别页
 **/
public class MyWishActivity extends BaseLingJiActivity {


    private FirstInCallPagerChangeViewPager mViewPager;
    private SlidingTabLayout tabLayout;
    /**
     * 大仙ID
     */
    private long mUserGodId;
    public QiFuProgressAdapter mAdapter;
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the extra is absent; the value is passed unchanged to both
        // fragments.
        mUserGodId = getIntent().getLongExtra("userGodId", -1);
        initView();
    }

    private void initView() {
        setContentView(R.layout.qifu_activity_my_wish_me);
        requestTopView(false);
        BaseTopView baseTopView = (BaseTopView) findViewById(R.id.vBaseTopView);
        baseTopView.setTopViewListener(new WidgetPositionListener() {
            @Override
            public void onClickStartPosition() {
                onBackPressed();
            }

            @Override
            public void onClickEndOnePosition() {
            }

            @Override
            public void onClickEndTwoPosition() {
            }
        });
        tabLayout = (SlidingTabLayout) findViewById(R.id.qifu_wish_tab);
        mViewPager = (FirstInCallPagerChangeViewPager) findViewById(R.id.view_pager_qifu_progress);
        setdata();
        //去除阴影线
        findViewById(R.id.oms_mmc_top_shadowview).setVisibility(View.GONE);
        // Pages 0 and 1 each log their own statistics event when selected; any other position logs
        // nothing.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    StatisticsUtil.onEvent("\u6211\u7684\u7948\u798f_\u73b0\u6c42\u613f\u671b\uff1av1024_myqifu_yuanwang_qiu");
                }
                else if (position == 1) {
                    StatisticsUtil.onEvent("\u6211\u7684\u7948\u798f_\u5b9e\u73b0\u613f\u671b\uff1av1024_myqifu_yuanwang_shixian");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Logs an analytics event on every call, with a label chosen by whether index is 0, so
     * setRefreshUi logs again. It returns a tag such as android:switcher:42:1 for view id 42 and
     * index 1.
     */
    private String makeFragmentName(int viewId, long index) {
        MobclickAgent.onEvent(getBaseContext(),
                "V213_qifu_wodeyuanwang",
                (index == 0 ? "\u73b0\u6c42\u613f\u671b" : "\u5b9e\u73b0\u613f\u671b"));
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * 来愿望列表界面许愿
     */
    public void gotoMakeWish(int godId, long usergodId) {
        // Request code 503 is the value onActivityResult filters on.
        QiFuNavigator.openMakeWish(this, godId, usergodId, 503);
    }
    private void setdata() {
        // The adapter is attached after a 50 ms delay; until then mAdapter is null, which
        // setRefreshUi checks for.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter = new QiFuProgressAdapter(getSupportFragmentManager(), MyWishActivity.this);
                Bundle args = new Bundle();
                args.putLong("userGodId", mUserGodId);
                mAdapter.addTab(makeFragmentName(mViewPager.getId(), 0), MyWishFragment.class, args);
                mAdapter.addTab(makeFragmentName(mViewPager.getId(), 1), WishCompletedFragment.class, args);
                mViewPager.setAdapter(mAdapter);
                // The limit equals the tab count, so with two tabs both fragments stay alive while
                // switching.
                mViewPager.setOffscreenPageLimit(mAdapter.getCount());
                // The adapter serves both as the pager's source and as a page-change listener.
                mViewPager.addOnPageChangeListener(mAdapter);
                // Tab titles come from qifu_wish_titile, read in the same order as the two tabs
                // added above.
                tabLayout.setViewPager(mViewPager, getResources().getStringArray(R.array.qifu_wish_titile));
            }
        }, 50);
    }


    @Override
    protected void setupTopLeftBottom(Button btnTopLeftBottom) {
        btnTopLeftBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        QiFuNavigator.goBack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 503 with result code 901 is passed on to every fragment the manager holds;
        // all other results stop at the superclass.
        if (requestCode == 503 && resultCode == 901) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    public void setRefreshUi(){
        if(mAdapter != null) {
            // Clears and re-adds the same two tabs, then removes the pager's child views before
            // setting the adapter again. It does nothing if setdata's runnable has not yet run.
            mAdapter.clearTab();
            Bundle args = new Bundle();
            args.putLong("userGodId", mUserGodId);
            mAdapter.addTab(makeFragmentName(mViewPager.getId(), 0), MyWishFragment.class, args);
            mAdapter.addTab(makeFragmentName(mViewPager.getId(), 1), WishCompletedFragment.class, args);
            mViewPager.removeAllViews();
            mViewPager.setAdapter(mAdapter);
        }
    }
}
