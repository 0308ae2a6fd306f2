/*
 * Shows the detail of one date-selection result item. The item comes in as a serializable extra
 * and is handed to a ZeriDetailFragment placed in the home container. The action bar title is the
 * type's display name plus a fixed suffix. The share menu item passes the request to that
 * fragment.
 */
package com.velviria.almanac.almanac.zeri;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.bean.ResultData;
import com.velviria.almanac.almanac.zeri.fragment.ZeriDetailFragment;
import com.velviria.almanac.base.activity.AlcBaseActivity;

@Route(path = "/almanac/activity/zeridetail")
public class ZeriDetailActivity extends AlcBaseActivity {
    private ZeriDetailFragment mZeriDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent, the method stops here, so no fragment is created or added.
        if (getIntent() == null) {
            return;
        }

        ResultData.Item item = (ResultData.Item) getIntent().getSerializableExtra("ext_data_1");
        // Uses shownName unless it is null or empty, so an empty shownName falls back to name.
        String name = !TextUtils.isEmpty(item.zeriType.shownName) ? item.zeriType.shownName : item.zeriType.name;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(name + getString(R.string.almanac_zeri_detail_title_suffix));
        }
        mZeriDetailFragment = ZeriDetailFragment.getInstance(item);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.home, mZeriDetailFragment);
        // Unlike the other zeri screens, this uses a plain commit, which throws if it runs after
        // the activity state has been saved.
        ft.commit();
    }

    /**
     * Whatever id the caller passes, the fixed detail layout is inflated instead.
     */
    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(R.layout.alc_activity_zeri_detail_main, null));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alc_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.alc_menu_share) {
            mZeriDetailFragment.goShare();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
