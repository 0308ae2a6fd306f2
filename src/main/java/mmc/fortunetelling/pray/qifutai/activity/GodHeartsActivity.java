/*
 * Shows a tasks tab and a state tab for one UserGod record, whose id arrives as the long extra
 * "id". initData loads the record through GodDataManager; if it is missing, a toast is shown and
 * the activity finishes. It then registers both fragments with a FragmentAdapter and links the
 * ViewPager to the tab strip, using titles from a string array. Both pages are kept alive.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;

import mmc.fortunetelling.pray.qifutai.fragment.HeartsStateFragment;
import mmc.fortunetelling.pray.qifutai.fragment.HeartsTaskFragment;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;

import oms.mmc.util.DebugConfig;

public class GodHeartsActivity extends BaseLingJiActivity{

    /**
     * Null when the id is 0 or no record matches it.
     */
    public UserGod mGod;
    private ViewPager viewPager;
    private SlidingTabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qifu_heart_tab_view_pager_layout);
        try {
            // If the shadow view cannot be hidden, the exception is caught and only its message is
            // logged.
            findViewById(R.id.oms_mmc_top_shadowview).setVisibility(View.GONE);
        } catch (Exception e) {
            DebugConfig.log(e.getMessage());
        }
        initView();
        initData();
    }

    @Override
    protected void setupTopTitle(TextView topTitle) {
        super.setupTopTitle(topTitle);
        topTitle.setText(R.string.qifu_hearts);
    }

    private void initView() {
        viewPager=findViewById(R.id.lingji_tab_common_viewpager);
        mTabLayout=findViewById(R.id.lingji_common_tablayout);
    }

    private void initData(){
        long id=getIntent().getLongExtra("id",0);
        if (id!=0){
            mGod=GodDataManager.getUserGod(id);
        }
        if (mGod==null){
            Toast.makeText(this, R.string.qifu_god_heart_null, Toast.LENGTH_SHORT).show();
            // finish() does not end this method, so the tabs below are still set up before the
            // activity closes.
            finish();
        }
        FragmentAdapter adapter=new FragmentAdapter(getSupportFragmentManager(),getActivity());
        adapter.addTab(makeFragmentName(viewPager.getId(), 0L),
                HeartsTaskFragment.class, null);
        adapter.addTab(makeFragmentName(viewPager.getId(), 1L),
                HeartsStateFragment.class, null);
        viewPager.setAdapter(adapter);
        mTabLayout.setViewPager(viewPager,getResources().getStringArray(R.array.qifu_hearts_titile));
        // A limit equal to the page count keeps every tab's fragment alive instead of recreating
        // it on swipe.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    /**
     * Builds the tag pattern FragmentPagerAdapter uses for its fragments,
     * android:switcher:viewId:position, here with positions 0 and 1.
     */
    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

}
