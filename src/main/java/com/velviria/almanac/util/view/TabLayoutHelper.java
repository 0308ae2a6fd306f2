package com.velviria.almanac.util.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/** Spacing of a TabLayout's tabs. */
public final class TabLayoutHelper {

    private TabLayoutHelper() {
    }

    /** Gives every tab a left and right margin, in dp. */
    public static void setTabMargin(Context context, TabLayout tabLayout, int leftDp, int rightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            params.leftMargin = (int) (leftDp * density);
            params.rightMargin = (int) (rightDp * density);
            tab.setLayoutParams(params);
        }
    }
}
