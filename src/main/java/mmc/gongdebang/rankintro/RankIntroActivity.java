/*
 * Shows a screen whose ViewPager holds one page, a RankHeartsStateFragment, under a top bar whose
 * start button acts as back. onCreate sets the layout, hides a shadow view and then runs initView
 * before initData. That order matters because initData reads viewPager, which initView assigns.
 * launchActivity leaves navigation to ActivityLauncher.
 */
package mmc.gongdebang.rankintro;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.BaseTopView;
import com.velviria.almanac.widget.WidgetPositionListener;

import mmc.gongdebang.BaseFoJingActivity;

import oms.mmc.util.DebugConfig;

import launcher.ActivityLauncher;

@Route(path = "/shenfodian/activity/rankintro")
public class RankIntroActivity extends BaseFoJingActivity {

    private ViewPager viewPager;

    private void initData() {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), getActivity());
        // The single tab is tagged with index 1 in the "android:switcher:<pagerId>:<index>"
        // pattern; for example, pager id 2131 gives "android:switcher:2131:1".
        adapter.addTab(makeFragmentName(viewPager.getId(), 1), RankHeartsStateFragment.class, null);
        viewPager.setAdapter(adapter);
    }

    private void initView() {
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
        viewPager = (ViewPager) findViewById(R.id.fojing_tab_viewpager);
    }

    public static void launchActivity(Context context) {
        ActivityLauncher.launchRankIntro(context);
    }

    private String makeFragmentName(int viewPagerId, long index) {
        return "android:switcher:" + viewPagerId + ":" + index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongdebang_ranking_intro_activity);
        // findViewById returns null when the layout lacks this view, and the resulting exception
        // is logged so that onCreate still goes on.
        try {
            findViewById(R.id.oms_mmc_top_shadowview).setVisibility(View.GONE);
        } catch (Exception e) {
            DebugConfig.log(e.getMessage());
        }
        initView();
        initData();
    }
}
