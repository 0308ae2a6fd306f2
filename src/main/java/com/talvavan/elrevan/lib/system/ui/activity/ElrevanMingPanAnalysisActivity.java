/*
 * Shows the cached contact's natal-chart analysis as pages of a ViewPager built in code, with a
 * PagerTabStrip for the page titles. onCreate sets up the pager and requests the chart under the
 * class-name tag. On success, show builds one title and one empty detail bean per palace listed in
 * a resource array, and adds the master's-words title last. It then installs
 * MingpanAnalysisPagerNewAdapter and jumps to the "position" extra. onDestroy cancels the tagged
 * request.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.contact.ContactCache;
import callback.JsonCallback;
import http.HttpResponse;
import com.talvavan.elrevan.lib.system.ui.adapter.MingpanAnalysisPagerNewAdapter;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDaShiZengYanBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiMingPanDetailBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiCoreRequestManager;

/**
 * The natal-chart analysis of the cached contact (self, marriage, wealth, health, career, master's
 * words ...): MingpanAnalysisPagerNewAdapter's pages, one per palace and the master's words last,
 * opened at "position", the page the entry asked for; "isPay" whether it came from a purchase.
 */
public class ElrevanMingPanAnalysisActivity extends ZiWeiBaseActionBarActivity {
    ViewPager pager;

    public static Bundle getArgument(int position, boolean isPay) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isPay", isPay);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTitle(R.string.elrevan_mingpan_all_title);
        pager = new ViewPager(this);
        // A pager made in code has no id until it is given one here, and view state saving keys on
        // the view id.
        pager.setId(View.generateViewId());
        // the pages' titles (the adapter's palace names) above the page
        ViewPager.LayoutParams strip = new ViewPager.LayoutParams();
        strip.width = ViewGroup.LayoutParams.MATCH_PARENT;
        strip.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        strip.gravity = Gravity.TOP;
        pager.addView(new PagerTabStrip(this), strip);
        setContentView(pager);
        ZiweiContact contact = ContactCache.Companion.getInstance().getContact();
        String birthday = contact.getBirthday();
        // This is the same request as the natal chart screen's. The birthday is sent without its
        // last four characters, and a gender of 1 goes as "male", anything else as "female".
        ZiWeiCoreRequestManager.getInstance()
                .request(this, contact.getName(), birthday.substring(0, birthday.length() - 4),
                        contact.getGender() == 1 ? "male" : "female", 0, -1, null, "mingPan", getClass().getName())
                .execute(new JsonCallback<ZiWeiDataBean>() {
                    @Override
                    public void onSuccess(HttpResponse<ZiWeiDataBean> response) {
                        show(response.body());
                    }
                });
    }

    void show(ZiWeiDataBean data) {
        // With no chart, the pager gets no adapter and shows only its tab strip.
        if (data == null || data.getData() == null || data.getData().getMingPan() == null) return;
        List<ZiWeiDataBean.GongBean> gongs = data.getData().getMingPan().getGong();
        // Each entry is an index into the chart's palace list, in page order; an index past the
        // end of that list throws at gongs.get.
        int[] positions = getResources().getIntArray(R.array.elrevan_plug_mingpan_menu_gong_position);
        // There is one extra slot for the master's-words page. With 6 positions, titles has 7
        // entries: pages 0 to 5 are palaces and page 6 is the master's words.
        String[] titles = new String[positions.length + 1];
        List<ZiWeiMingPanDetailBean> details = new ArrayList<>();
        for (int i = 0; i < positions.length; i++) {
            titles[i] = gongs.get(positions[i]).getName();
            // The detail beans are empty, one for each palace page.
            details.add(new ZiWeiMingPanDetailBean());
        }
        titles[positions.length] = getString(R.string.elrevan_mingpan_dashi_title);
        pager.setAdapter(new MingpanAnalysisPagerNewAdapter(getSupportFragmentManager(), this, titles, details,
                new ZiWeiDaShiZengYanBean(), data));
        // The page comes from the "position" extra, 0 when absent, with no scroll animation.
        // ViewPager clamps a value outside the range to the first or last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZiWeiCoreRequestManager.getInstance().cancel(getClass().getName());
    }
}
