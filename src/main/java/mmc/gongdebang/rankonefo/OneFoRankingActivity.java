/*
 * Opens the single-god ranking screen. It reads the god id from the "shenfo_godid" extra, 0 if
 * absent, and places an OneFoRankFragment for that id in the content frame. The top bar's start
 * button goes back, and its first end button opens ShenFoHeartsActivity for the same id. god_Id is
 * set before initFragment and before the listener can fire, since both use it.
 */
package mmc.gongdebang.rankonefo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.BaseTopView;
import com.velviria.almanac.widget.WidgetPositionListener;

import mmc.fortunetelling.pray.qifutai.util.FragmentUtils;
import mmc.gongdebang.BaseFoJingActivity;
import mmc.gongdebang.adapter.shenfoheart.ShenFoHeartsActivity;
import launcher.ActivityLauncher;

@Route(path = "/shenfodian/activity/oneforanking")
public class OneFoRankingActivity extends BaseFoJingActivity {

    private int god_Id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongdebang_one_fo_ranking_activity);
        requestTopView(false);
        Intent intent = getIntent();
        god_Id = intent.getIntExtra("shenfo_godid", 0);
        initFragment();
        BaseTopView baseTopView = (BaseTopView) findViewById(R.id.vBaseTopView);
        baseTopView.setTopViewListener(new WidgetPositionListener() {
            @Override
            public void onClickStartPosition() {
                onBackPressed();
            }

            @Override
            public void onClickEndOnePosition() {
                ShenFoHeartsActivity.launchActivity(getActivity(), god_Id);
            }

            @Override
            public void onClickEndTwoPosition() {

            }
        });
    }


    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int one_fo_rank_contentFrame = R.id.one_fo_rank_contentFrame;
        // After re-creation the FragmentManager restores the earlier fragment into this container,
        // so a new one is added only when none is found; this keeps two copies from stacking. Any
        // other fragment type here would fail the cast.
        OneFoRankFragment fragment = (OneFoRankFragment) fragmentManager.findFragmentById(one_fo_rank_contentFrame);

        if (fragment == null) {
            fragment = OneFoRankFragment.newInstance(god_Id);
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, one_fo_rank_contentFrame);
        }
    }

    /**
     * The id is handed to ActivityLauncher.launchOneFoRanking; onCreate reads its own id from the
     * "shenfo_godid" extra.
     */
    public static void launchActivity(Context context, int god_id) {
        ActivityLauncher.launchOneFoRanking(context, god_id);
    }
}
