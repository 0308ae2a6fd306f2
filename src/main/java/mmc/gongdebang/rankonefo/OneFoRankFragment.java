/*
 * Shows rankings for one god: a header with its icon and name, and a two-page ViewPager of
 * BaseRankFragment lists, both carrying the god id. The id arrives through newInstance arguments
 * and is read in onCreate. initData uses views found in initView, so onBindContent must run after
 * onFindViews. Two buttons and page swipes are kept in step: a click restyles the buttons and
 * moves the pager, and a page selection restyles the matching button and logs a statistics event.
 */
package mmc.gongdebang.rankonefo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.qifu.R;

import qifu.GodViewHelper;

import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;
import mmc.gongdebang.BaseStaticFragment;
import mmc.gongdebang.rankuser.BaseRankFragment;

public class OneFoRankFragment extends BaseStaticFragment implements View.OnClickListener {

    /**
     * Shared by newInstance, which writes the god id under this key, and onCreate, which reads it
     * back.
     */
    private static final String ARG_GOD_ID = "param1";
    /**
     * Stays 0 when there are no arguments or the key is missing, and that 0 then goes to the
     * header binding and to both tabs.
     */
    private int mGod_Id;
    private ViewPager mViewPage;
    private Button mBtnLeft;
    private Button mBtnRight;
    private God mGod;
    private TextView mTvGodName;
    private ImageView mIvGodIcon;

    public OneFoRankFragment() {

    }

    /**
     * Use this rather than the empty constructor, which fragment re-creation needs but which
     * leaves the god id unset.
     */
    public static OneFoRankFragment newInstance(int godId) {
        OneFoRankFragment fragment = new OneFoRankFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_GOD_ID, godId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGod_Id = getArguments().getInt(ARG_GOD_ID, 0);
        }
    }

    private void initData() {
        // 初始神佛的基本信息值
        GodViewHelper.bindGod(mContext, mIvGodIcon, mTvGodName, mGod_Id);

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), getActivity());
        // Each page gets its own Bundle with "type" and "god_id"; index 0 is built with type 3 and
        // index 1 with type 4, matching the left and right buttons.
        Bundle dayArgs = new Bundle();
        dayArgs.putInt("type",3);
        dayArgs.putInt("god_id",mGod_Id);

        Bundle totalArgs = new Bundle();
        totalArgs.putInt("type",4);
        totalArgs.putInt("god_id",mGod_Id);

        adapter.addTab(makeFragmentName(mViewPage.getId(), 0), BaseRankFragment.class, dayArgs);
        adapter.addTab(makeFragmentName(mViewPage.getId(), 1), BaseRankFragment.class, totalArgs);
        mViewPage.setAdapter(adapter);
        // Added after setAdapter, so it reacts to later page changes, not to the first display of
        // page 0; that first look comes from the layout.
        mViewPage.addOnPageChangeListener(mPageListener);

    }

    private void initView(View view) {
        mViewPage = (ViewPager) view.findViewById(R.id.rank_gongde_viewpage);
        mBtnLeft  = (Button) view.findViewById(R.id.rank_btn_left);
        mBtnRight = (Button) view.findViewById(R.id.rank_btn_right);
        mTvGodName = (TextView) view.findViewById(R.id.one_fo_ranking_name);
        mIvGodIcon = (ImageView) view.findViewById(R.id.one_fo_ranking_god);

        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

    }


    private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Any position other than 0 counts as the right tab, which with two tabs means
            // position 1.
            if(position == 0){
                StatisticsUtil.onEvent("祈福台_排行榜_神明排行榜_今日排行：v1024_qifutai_fdb_shenxian_jinri");
                setClickLeft();
            }else{
                StatisticsUtil.onEvent("祈福台_排行榜_神明排行榜_总排行：v1024_qifutai_fdb_shenxian_zong");
                setClickRight();
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Produces tags such as "android:switcher:<id>:0" and ":1" for the two tabs.
     */
    private String makeFragmentName(int viewPagerId, long index) {
        return "android:switcher:" + viewPagerId + ":" + index;
    }

    @Nullable
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gongdebang_one_fo_ranking_fragment,container,false);
    }

    @Override
    protected void onFindViews(View view) {
        initView(view);
    }

    @Override
    protected void onBindContent() {
        initData();
    }

    @Override
    public void onClick(View v) {

        // A click styles the buttons here and again in onPageSelected when the page really
        // changes; clicking the button that is already selected only restyles.
        if (v == mBtnLeft){
            setClickLeft();
            mViewPage.setCurrentItem(0);
        }else if(v == mBtnRight){
            setClickRight();
            mViewPage.setCurrentItem(1);

        }

    }

    /**
     * Left selected means the select drawable with white text, while the right button gets the
     * unselect drawable and the base text colour. setClickRight is the mirror image, so the two
     * must change together.
     */
    private void setClickLeft(){
        mBtnLeft.setBackgroundResource(R.drawable.gongdebang_rank_left_button_select);
        mBtnLeft.setTextColor(getResources().getColor(R.color.oms_mmc_white));
        mBtnRight.setBackgroundResource(R.drawable.gongdebang_rank_right_button_unselect);
        mBtnRight.setTextColor(getResources().getColor(R.color.fojing_base_text_c25d30));

    }

    private void setClickRight(){
        mBtnLeft.setBackgroundResource(R.drawable.gongdebang_rank_left_button_unselect);
        mBtnLeft.setTextColor(getResources().getColor(R.color.fojing_base_text_c25d30));
        mBtnRight.setBackgroundResource(R.drawable.gongdebang_rank_right_button_select);
        mBtnRight.setTextColor(getResources().getColor(R.color.oms_mmc_white));
    }

}
