/*
 * Keeps a ViewPager on the page that matches the tab selected in a TabLayout, by tab position.
 */
package app.tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {
    private ViewPager viewPager;

    public ViewPagerTabListener(ViewPager viewPager) {
        // The null check happens here, so the tab callbacks can use the pager without checking
        // again.
        if (viewPager == null) {
            throw new IllegalArgumentException("viewPager can't be null");
        }
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab also moves the pager to that tab's position, while unselecting does
        // nothing.
        viewPager.setCurrentItem(tab.getPosition());
    }
}
