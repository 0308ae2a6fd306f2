/*
 * Builds the notes home screen: a ViewPager with one TabLayout tab per entry of
 * R.array.alc_note_tab_title, whose first two pages are BianQianFragment and RiChengFragment. The
 * selected page is tracked as a tag string from FRAGMENT_TAGS, updated in onPageSelected.
 * setMenuItem pushes that tag to the OnNotePageSelectListener and, on pads, posts a NoteMenuEvent
 * whenever the page changes, the fragment is shown again or it resumes. NoteTabEvents arriving
 * between onAttach and onDetach either select a tab or open the add screen for the current tab.
 * The starting page comes from the host intent, and on pads an add-button guide may be
 * highlighted.
 */
package com.velviria.almanac.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.base.fragment.AlcBaseAdFragment;
import com.velviria.almanac.base.util.ActivityUtils;
import com.velviria.almanac.note.fragment.BianQianFragment;
import com.velviria.almanac.note.fragment.RiChengFragment;
import com.velviria.almanac.util.res.ResourceUtils;
import com.velviria.almanac.util.res.SharedPrefsUtils;
import com.velviria.almanac.util.view.TabLayoutHelper;

import analytics.AnalyticsHelper;

import app.tabs.ViewPagerTabListener;

import bus.EventBusHelper;

import event.EventDispatcher;

import events.NoteMenuEvent;
import events.NoteTabEvent;

import java.util.ArrayList;
import java.util.List;

import note.NoteRouter;

import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.util.PackageUtils;
import oms.mmc.util.DebugConfig;

import routing.RouteRegistry;
import service.ServiceLocator;

import tabs.TabInfo;

import oms.mmc.util.DeviceUtil;
import com.velviria.almanac.base.util.KeyboardUtils;

/*
 * 记事首页
 */
public class NotesMainFragment extends AlcBaseAdFragment {
    private String[] mTitle;
    private View mRootView;
    private TabLayout mTabLayout;
    /**
     * Tag order must match page order, because onPageSelected maps a page position straight to
     * FRAGMENT_TAGS[position]; built in onCreate, before onViewCreated needs it.
     */
    private String[] FRAGMENT_TAGS;
    /**
     * Starts at the first tag and drives the menu state, the meaning of NoteTabEvent 3 and whether
     * the guide shows.
     */
    private String currentTag;
    private boolean isgm = false;
    private OnNotePageSelectListener mNotePageSelecte;

    public static NotesMainFragment newInstance() {
        return new NotesMainFragment();
    }

    private TextView vTvFestival;

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_activity_yueli_notes, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister in onDetach, so NoteTabEvents reach onEventMainThread only
        // while attached.
        EventBusHelper.getInstance().register(this);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTag();
        mTitle = ResourceUtils.getStringArray(R.array.alc_note_tab_title);
        isgm = DeviceUtil.isPad(getActivity());


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initTag() {
        // The subscriber tag is added only when the "/habit/service/main" route is registered,
        // giving four tags instead of three.
        if (RouteRegistry.isAvailable("/habit/service/main")) {
            FRAGMENT_TAGS = new String[]{
                    "key_note_bianqian_fragment",
                    "key_note_richeng_fragment",
                    "key_note_festival_fragment",
                    "key_subscriber_fragment",
            };
        } else {
            FRAGMENT_TAGS = new String[]{
                    "key_note_bianqian_fragment",
                    "key_note_richeng_fragment",
                    "key_note_festival_fragment",
            };
        }
        currentTag = FRAGMENT_TAGS[0];
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.getInstance().unregister(this);
    }

    public void onEventMainThread(NoteTabEvent event) {
        new StringBuilder().append("Note Main select....").append(event.position);
        // Values below 3 are tab indexes; 3 means add an entry for the current tab, e.g. on the
        // RiCheng tab it opens the add-note screen and on the BianQian tab the add-memo screen.
        if (event.position < 3) {
            mTabLayout.getTabAt(event.position).select();
        } else if (event.position == 3) {
            if (currentTag.equals(FRAGMENT_TAGS[1])) {
                AnalyticsHelper.recordEvent(getActivity(), "日程");
                NoteRouter.openAddNote(getActivity());
            } else if (currentTag.equals(FRAGMENT_TAGS[0])) {
                AnalyticsHelper.recordEvent(getActivity(), "便签");
                NoteRouter.openAddMemo(getActivity());
            } else if (currentTag.equals(FRAGMENT_TAGS[2])) {

            }
        }
    }

    /**
     * 顶部栏点击：1、2 进入添加记事，3 进入记事查询
     */
    public void onNotesTopBarClick(int typeIndex) {
        // 1 opens add memo, 2 add note, 3 search; any other value does nothing.
        if (typeIndex == 1) {
            goAdd(typeIndex);
        } else if (typeIndex == 2) {
            goAdd(typeIndex);
        } else if (typeIndex == 3) {
            NoteRouter.openNoteSearch(getActivity());
            onEvent("记事列表查询");
        }
    }

    /**
     * 进入添加记事
     */
    private void goAdd(int type) {
        if (type == 1) {
            NoteRouter.openAddMemo(getActivity());
        } else if (type == 2) {
            NoteRouter.openAddNote(getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host toolbar is shared, so its items are recomputed whenever this fragment becomes
        // visible again.
        if (!hidden) {
            setMenuItem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setMenuItem();
        if (getActivity().getIntent().getBooleanExtra("action_from_push", false)) {
            // Clearing the flag in the intent makes a push-driven tab selection happen once, not
            // on every later resume.
            getActivity().getIntent().putExtra("action_from_push", false);
            String type = getActivity().getIntent().getStringExtra("action_note_tab_type");
            if (type != null) {
                // currentTag is set directly so it holds the pushed tag even when selectTab leaves
                // the page unchanged.
                currentTag = type;
                selectTab(type);
            }

        }


    }

    /**
     * Reports currentTag to the host listener, then on pads posts whether the add menu should
     * show, with a label naming the page that hides it.
     */
    private void setMenuItem() {
        if (mNotePageSelecte != null) {
            mNotePageSelecte.onSelect(currentTag);
        }

        if (DeviceUtil.isPad(getActivity())) {
            boolean showmenu;
            // With three tags only the festival page hides the menu; with four, the festival and
            // subscriber pages both do. Example: four tags on the subscriber page give showmenu
            // false and label SUBSCRIBER, while the festival page gives JIERI.
            if (FRAGMENT_TAGS.length <= 3) {
                showmenu = !currentTag.equals(FRAGMENT_TAGS[2]);
            } else if (FRAGMENT_TAGS.length > 3 && (currentTag.equals(FRAGMENT_TAGS[2]) || currentTag.equals(FRAGMENT_TAGS[3]))) {
                showmenu = false;
            } else {
                showmenu = true;
            }

            String label = null;
            if (!showmenu) {
                if (currentTag.equals(FRAGMENT_TAGS[2])) {
                    label = "JIERI";
                } else {
                    label = "SUBSCRIBER";
                }
            }
            EventDispatcher.getDefault().post(new NoteMenuEvent(showmenu, 1, label));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        ViewPager mPager = (ViewPager) view.findViewById(R.id.alc_yueli_notes_viewpager);
        view.findViewById(R.id.vTvFestival).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.Companion.with(getActivity(),
                        "com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity", -1, -1).start();
            }
        });
        // Keeps up to three pages on each side alive, so with at most four pages none is destroyed
        // when swiping.
        mPager.setOffscreenPageLimit(3);
        NotesPagerAdapter mAdapter = new NotesPagerAdapter();
        mTabLayout = (TabLayout) view.findViewById(R.id.alc_jishi_sliding_tabs);
        int i = 0;
        int len = mTitle.length;
        // One page per title, each with an empty argument bundle.
        while (i < len) {
            Bundle bundle = new Bundle();
            Class<?> clazz = null;
            if (i == 0) {
                clazz = BianQianFragment.class;

            }
            if (i == 1) {
                clazz = RiChengFragment.class;
            }
            mAdapter.addPage(new TabInfo(mTitle[i], clazz, bundle));
            i++;
        }
        mPager.setAdapter(mAdapter);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Builds the tabs from the adapter's page titles; tab clicks are then forwarded to the
        // pager by ViewPagerTabListener, and page changes reach the adapter's onPageSelected.
        mTabLayout.setupWithViewPager(mPager);
        TabLayoutHelper.setTabMargin(getActivity(), mTabLayout, 30, 30);
        mTabLayout.setOnTabSelectedListener(new ViewPagerTabListener(mPager));
        mPager.addOnPageChangeListener(mAdapter);

        // 默认选中
        final Intent intent = getActivity().getIntent();
        // An "action_note_tab_type" tag picks the starting tab, else the first; an "alcPosition"
        // in the bundle below is applied afterwards, so it wins when both are present.
        String type = getActivity().getIntent().getStringExtra("action_note_tab_type");
        if (!TextUtils.isEmpty(type)) {
            selectTab(type);
        } else {
            mTabLayout.getTabAt(0).select();
        }
        showGudieView(view);
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("intentValueKey");
            // Here a missing alcSign counts as false, so the box keeps its top margin unless the
            // flag is explicitly true.
            if (bundle != null && bundle.getBoolean("alcSign", false)) {
                LinearLayout box = (LinearLayout) mRootView.findViewById(R.id.vLlBox);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) box.getLayoutParams();
                layoutParams.topMargin = 0;
                box.setLayoutParams(layoutParams);
            }
        }

        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("intentValueKey");
            if (bundle != null) {
                int mcurrentIndex = bundle.getInt("alcPosition", 0);
                mPager.setCurrentItem(mcurrentIndex,false);
            }
        }
    }

    /**
     * 按标签选中对应的页面，标签不存在时不做处理
     */
    public void selectTab(String type) {
        // Linear search of FRAGMENT_TAGS; an unknown tag changes nothing. A known tag beyond the
        // tab count falls back to the first tab, e.g. the subscriber tag (index 3) with three tabs
        // selects tab 0.
        int position = -1;
        for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
            if (FRAGMENT_TAGS[i].equals(type)) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        if (null != mTabLayout) {
            if (mTabLayout.getTabCount() > position) {
                mTabLayout.getTabAt(position).select();
            } else {
                mTabLayout.getTabAt(0).select();
            }
        }
    }


    /**
     * Serves pages from TabInfo entries and listens to its own pager. Fragments are cached by
     * position so getItem hands back the same instance each time, which lets onPageSelected reach
     * the memo page's view through getItem(0).
     */
    private class NotesPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private List<TabInfo> pageItems;
        private SparseArray<Fragment> fragmentCache;
        boolean hasSelectedOnce = false;

        public NotesPagerAdapter() {
            super(getChildFragmentManager());
            pageItems = new ArrayList<TabInfo>();
            fragmentCache = new SparseArray<Fragment>();
        }

        public void addPage(TabInfo pageItem) {
            pageItems.add(pageItem);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            // Any failure while looking up or instantiating the page is logged and null returned.
            try {
                TabInfo info = pageItems.get(position);

                f = fragmentCache.get(position);
                if (f == null) {

                    f = Fragment.instantiate(getActivity(), info.fragmentClass.getName(), info.args);

                    fragmentCache.put(position, f);
                }
            } catch (Exception e) {
                DebugConfig.log(e.getMessage());
            }
            return f;
        }

        @Override
        public int getCount() {
            return pageItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Analytics receive the position 1-based.
            currentTag = FRAGMENT_TAGS[position];
            ServiceLocator.getInstance().getAnalytics().recordTabChange(getActivity(), position + 1);
            setMenuItem();

            // Hides the keyboard of the memo page's edit box on every page change; skipped when
            // that page has no view yet, and any lookup or cast failure is swallowed.
            Fragment fragment0 = getItem(0);
            if (fragment0 != null && fragment0.getView() != null) {
                try {
                    EditText vMemoContent = (EditText) fragment0.getView()
                            .findViewById(R.id.alc_note_bianqian_edit);
                    KeyboardUtils.hideKeyboard(getActivity(), vMemoContent);
                } catch (Exception e) {

                }
            }

            // The first selection of page 0 is not recorded; after any other selection the flag is
            // set and every later one is. Example: start on 0, nothing; swipe to 1, recorded; back
            // to 0, recorded.
            if (position == 0 && !hasSelectedOnce) {

            } else {
                hasSelectedOnce = true;
                AnalyticsHelper.recordPageShow(getActivity(), String.valueOf(getPageTitle(position)));
                if (position == 3) {
                    AnalyticsHelper.recordEventWithLabel(getActivity(), "在记事页面切换到达订阅页面");
                }

                // Keeps the tab strip in step when the page changed by swiping.
                if (mTabLayout.getTabAt(position) != null) {
                    mTabLayout.getTabAt(position).select();
                }

                if (!currentTag.equals("key_note_festival_fragment")) {
                    showGudieView(mRootView);
                }

            }

        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public interface OnNotePageSelectListener {
        public void onSelect(String tag);
    }

    public void setNotePageSelecte(OnNotePageSelectListener mNotePageSelecte) {
        this.mNotePageSelecte = mNotePageSelecte;
    }

    public void showGudieView(final View view) {
        // The festival page never shows the add guide.
        if (currentTag.equals("key_note_festival_fragment")) {
            return;
        }
        // Only on pads, and only while the guide flag stored under a key that includes the app
        // version code allows it; the guide is shown 500 ms later via the window's decor view.
        if (DeviceUtil.isPad(getContext()) && SharedPrefsUtils.shouldShowGuide(getActivity(), "alc_note_guide_add" + PackageUtils.getVersionCode(getActivity())) && !currentTag.equals("key_note_festival_fragment")) {
            getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNoteAddGuide(view);
                }
            }, 500);

        }
    }

    private void showNoteAddGuide(View view) {
        // The add menu item is looked up inside the given view; if it is not found there, no guide
        // is shown.
        View guideview = view.findViewById(R.id.alc_menu_note_add);
        if (guideview == null) return;
        // Highlights the add item with a rounded-rectangle mask of radius 50 and places the guide
        // image at its bottom left.
        HighLightView high = new HighLightView(getActivity())
                .setAnchor(guideview)
                .setIntercept(true);
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.alc_guide_note_add_gm);

        high.setTipView(imageView)
                .setLocationType(HighLightView.LOCATIONTYPE.BOTTOM_LEFT)
                .setMaskType(HighLightView.MASK_TYPE.ROUNDRECT)
                .setRadiusX(50)
                .setRadiusY(50).show();
    }
}
