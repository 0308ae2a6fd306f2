/*
 * Shows date-selection results for one ZeriType as two tabbed pages, each holding a
 * ZeRiResultFragment. The caller's type is marked as the first page. A copy, marked the other way,
 * becomes the second page, and the pager opens on the page that matches the caller's original
 * isYi. For double types, onCreate first loads a JSON config into MarryAskStore. setContentView
 * inflates a fixed layout and sets up a one-time guide image. When the launch flag asks for it,
 * finish logs a return to the main screen.
 */
package com.velviria.almanac.almanac.zeri;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.fragment.ZeRiResultFragment;
import com.velviria.almanac.base.activity.AlcBaseActivity;
import com.velviria.almanac.glide.GlideExpansionKt;
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType;

import calendar.CalendarLogger;

import config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

import storage.KeyValueStore;

import org.json.JSONException;
import org.json.JSONObject;

import marryask.MarryAskStore;

@Route(path = "/almanac/activity/zeridate")
public class ZeriDateActivity extends AlcBaseActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<ZeRiResultFragment> list;

    /**
     * Set from the "ext_data_1" extra, with false as the default. finish reads it to decide
     * whether to log the return to the main screen.
     */
    private boolean backToMain;

    /** 引导页面*/
    private ImageView ivGuide;

    public static Intent getIntent(Context context, ZeriType type) {
        Intent intent = new Intent(context, ZeriDateActivity.class);
        intent.putExtra("ext_data", type);
        return intent;
    }

    private static final String TAG = "ZeriDateActivity";

    @Override
    public void finish() {
        if (backToMain) {
            CalendarLogger.logBackToMain(this);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backToMain = getIntent().getBooleanExtra("ext_data_1", false);

        toolbar = getToolbar();
        toolbar.setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        // A tap on the toolbar scrolls whichever result page is showing back to the top.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZeRiResultFragment fragment = list.get(viewPager.getCurrentItem());
                fragment.scrollToTop();
            }
        });


        ZeriType zeriType = (ZeriType) getIntent().getSerializableExtra("ext_data");

        loadMarryAskData(zeriType.isDouble);

        // isYi is read before the next lines overwrite zeriType.isYi, so the opening tab still
        // follows the caller's choice.
        boolean isYi = zeriType.isYi;
        viewPager = (ViewPager) findViewById(R.id.alc_zeri_date_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.alc_zeri_date_tab);

        list = new ArrayList<>();
        zeriType.isYi = true;
        ZeRiResultFragment fragment1 = ZeRiResultFragment.newInstance(zeriType);
        // The second page gets its own ZeriType object, because the first fragment keeps the
        // original with isYi set to true. The copy starts from that changed value, and the line
        // after it sets isYi to false.
        ZeriType zeriType2 = new ZeriType(zeriType.name, zeriType.id, zeriType.isYi, zeriType.isDouble);
        zeriType2.isYi = false;
        ZeRiResultFragment fragment2 = ZeRiResultFragment.newInstance(zeriType2);

        list.add(fragment1);
        list.add(fragment2);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Page 0 shows the isYi fragment and page 1 the other one. Each title is padded
                // with spaces.
                return position == 0 ? "   \u5B9C   " : "   \u5FCC   ";
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Calling super keeps the pager in step with the tab that was selected.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                if (!TextUtils.isEmpty(tab.getText())) {
                    "\u5FCC".equals(tab.getText());
                }
            }
        });

        viewPager.setCurrentItem(isYi ? 0 : 1);
    }

    /**
     * Returns early when the stored "zeri_common_guide" flag is true, and an absent key also
     * counts as true. Otherwise the image becomes clickable only after it has loaded. A tap stores
     * true and hides the image, so the guide does not return.
     */
    private void initGuide() {
        ivGuide.setClickable(false);
        boolean isGuide = KeyValueStore.INSTANCE.getBoolean("zeri_common_guide", true);
        if (isGuide) {
            return;
        }

        GlideExpansionKt.loadImage(ivGuide, "https://images.example/other/265636afb3bb55-1500x3334.webp", null, () -> {
            ivGuide.setClickable(true);
            return null;
        });

        ivGuide.setOnClickListener(v -> {
            KeyValueStore.INSTANCE.putValue("zeri_common_guide", true);
            ivGuide.setVisibility(View.GONE);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.almanac_zeri_shoucang, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the collect item is handled here and returns true. Every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.almanac_zeri_menu_shoucang) {
            getActivity().startActivity(new Intent(getActivity(), ZeriCollectActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The given layout id is ignored and the fixed zeri-date layout is always used. ivGuide is
     * looked up here, just before initGuide uses it.
     */
    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(R.layout.alc_activity_zeri_date, null));
        ivGuide = (ImageView) this.findViewById(R.id.ivGuide);
        initGuide();
    }

    /**
     * Only double types read the "alc_zeri_marry_ask_v2" config. An empty value leaves the stored
     * MarryAskStore values as they were. Missing JSON fields fall back to false or an empty
     * string. Language type 0 stores the "jianti" text and any other type stores "fanti". Invalid
     * JSON resets the store to closed, with an empty url and empty text.
     */
    private void loadMarryAskData(boolean isDouble) {
        if (isDouble) {
            String data = ConfigManager.getInstance().getString(this, "alc_zeri_marry_ask_v2", "");
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isOpen = jsonObject.optBoolean("isOpen", false);
                    String url = jsonObject.optString("url", "");
                    String fanti = jsonObject.optString("fanti", "");
                    String jianti = jsonObject.optString("jianti", "");
                    MarryAskStore.setOpen(getApplicationContext(), isOpen);
                    MarryAskStore.setUrl(getApplicationContext(), url);
                    if (AppConfig.getLanguageType(getApplicationContext()) == 0) {
                        MarryAskStore.setText(getApplicationContext(), jianti);
                    } else {
                        MarryAskStore.setText(getApplicationContext(), fanti);
                    }
                    String log = "结婚说友盟参数alc_zeri_marry_ask：" + data;
                } catch (JSONException e) {
                    MarryAskStore.setOpen(getApplicationContext(), false);
                    MarryAskStore.setUrl(getApplicationContext(), "");
                    MarryAskStore.setText(getApplicationContext(), "");
                    e.printStackTrace();
                }
            }
        }
    }
}
