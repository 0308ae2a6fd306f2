/*
 * Hosts two tabs of BaseRankFragment, with type 1 on the left and type 2 on the right, inside a
 * ViewPager. Two buttons switch between the tabs. The base class calls onInflaterRootView, then
 * onFindViews, then onBindContent, so the views are found before initData builds the adapter. A
 * button tap restyles both buttons, moves the pager and logs a statistics event. Swiping between
 * pages changes no button styles, because the page listener is empty.
 */
package mmc.gongdebang.rankuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.qifu.R;

import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;
import mmc.gongdebang.BaseStaticFragment;

public class GongDeRankFragment extends BaseStaticFragment implements View.OnClickListener{

    private ViewPager mViewPage;
    private Button mBtnLeft;
    private Button mBtnRight;


    /**
     * Each tab gets its own Bundle whose "type" is read by BaseRankFragment.onCreate; no god_id is
     * passed, so it defaults to 0.
     */
    private void initData() {
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), getActivity());
        Bundle dayArgs = new Bundle();
        dayArgs.putInt("type", 1);
        Bundle totalArgs = new Bundle();
        totalArgs.putInt("type", 2);
        // Tab tags are built from the pager ID and the position.
        adapter.addTab(makeFragmentName(mViewPage.getId(), 0), BaseRankFragment.class, dayArgs);
        adapter.addTab(makeFragmentName(mViewPage.getId(), 1), BaseRankFragment.class, totalArgs);
        mViewPage.setAdapter(adapter);
        mViewPage.addOnPageChangeListener(mPageListener);
    }

    private void initView(View view) {
        mViewPage = (ViewPager) view.findViewById(R.id.rank_gongde_viewpage);
        mBtnLeft = (Button) view.findViewById(R.id.rank_btn_left);
        mBtnRight = (Button) view.findViewById(R.id.rank_btn_right);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    /**
     * All callbacks are empty, so only button taps change the button styles.
     */
    private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds "android:switcher:<viewId>:<position>", the tag format that androidx
     * FragmentPagerAdapter gives its pages.
     */
    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    protected void onFindViews(View mContentView) {
        initView(mContentView);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater mInflater, ViewGroup mContainer, Bundle mSavedInstanceState) {
        return mInflater.inflate(R.layout.gongdebang_ranking_gongde_fragment, mContainer, false);
    }

    @Override
    protected void onBindContent() {
        initData();
    }

    /**
     * Identity comparison with the two stored buttons; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == mBtnLeft) {
            setClickLeft();
            mViewPage.setCurrentItem(0);
            StatisticsUtil.onEvent("V213_qifu_fudebang_neirong_click", "福德总榜-今日排行点击");
        } else if (v == mBtnRight) {
            setClickRight();
            mViewPage.setCurrentItem(1);
            StatisticsUtil.onEvent("V213_qifu_fudebang_neirong_click", "福德总榜-总排行点击");
        }
    }

    /**
     * The selected button gets the select background and white text, and the other gets the
     * unselect background and the accent color; setClickRight mirrors this.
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
}
