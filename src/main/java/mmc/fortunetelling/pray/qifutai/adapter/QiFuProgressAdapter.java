package mmc.fortunetelling.pray.qifutai.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.base.adapter.FragmentAdapter;

/** The tabs of my wishes (open and fulfilled); clearTab drops them so the tabs can be built again. */
public class QiFuProgressAdapter extends FragmentAdapter implements ViewPager.OnPageChangeListener {

    public QiFuProgressAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
