/*
 * Hosts the ranking screen, a ViewPager with two tabs bound to a SlidingTabLayout whose titles
 * come from the qifu_rank string array. The tabs are GongDeRankFragment and then LiFoRankFragment.
 * A statistics event is logged on entry and on each tab change. The top bar's start action goes
 * back, and its first end action logs an event and opens RankIntroActivity.
 */
package mmc.gongdebang.rankuser;

import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.BaseTopView;
import com.velviria.almanac.widget.WidgetPositionListener;

import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;
import mmc.gongdebang.rankintro.RankIntroActivity;

import launcher.ActivityLauncher;

/**
 * 功德榜排行榜
 */
@Route(path = "/shenfodian/activity/ranking")
public class RankingActivity extends BaseLingJiActivity {
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongdebang_ranking_activity);
        StatisticsUtil.onEvent("进入福德榜：v1024_qifutai_fdb_enter");
        initView();
        initData();
    }

    private void initView() {
        requestTopView(false);
        BaseTopView vTopView = findViewById(R.id.vBaseTopView);
        vTopView.setTopViewListener(new WidgetPositionListener() {
            @Override
            public void onClickStartPosition() {
                onBackPressed();
            }

            @Override
            public void onClickEndOnePosition() {
                StatisticsUtil.onEvent("祈福台_排行榜_榜单说明：v1024_qifutai_fdb_shuoming");
                RankIntroActivity.launchActivity(getActivity());
            }

            @Override
            public void onClickEndTwoPosition() {

            }
        });

        mViewPager = (ViewPager) findViewById(R.id.fojing_tab_viewpager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.fojing_score_tablayout);
    }

    private void initData() {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), getActivity());
        // Tab order is fixed here and must match both the order of the qifu_rank titles and the
        // position checks in onPageSelected: 0 is GongDeRankFragment and 1 is LiFoRankFragment.
        adapter.addTab(makeFragmentName(mViewPager.getId(), 0), GongDeRankFragment.class, null);
        adapter.addTab(makeFragmentName(mViewPager.getId(), 1), LiFoRankFragment.class, null);

        mViewPager.setAdapter(adapter);

        mTabLayout.setViewPager(mViewPager, getResources().getStringArray(R.array.qifu_rank));
        // The limit equals the page count (2 here), so both pages stay attached while switching
        // tabs instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(adapter.getCount());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, so each tab change logs exactly one event.
                if (position == 0) {
                    StatisticsUtil.onEvent("祈福台_排行榜_福德总榜：v1024_qifutai_fdb_zongban");
                } else if (position == 1) {
                    StatisticsUtil.onEvent("祈福台_排行榜_礼拜榜：v1024_qifutai_fdb__libaibang");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    protected void onDestroy() {
        // Any exception thrown by the superclass teardown is swallowed, so closing the screen does
        // not crash.
        try {
            super.onDestroy();
        } catch (Exception localException) {
            // 忽略销毁时的异常
        }
    }

    /**
     * Static entry point; navigation is delegated to ActivityLauncher.openRanking rather than
     * built here with an explicit intent.
     */
    public static void launchActivity(Context context) {
        ActivityLauncher.openRanking(context);
    }
}
