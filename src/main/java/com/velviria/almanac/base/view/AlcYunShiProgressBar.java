package com.velviria.almanac.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A fortune score bar of the yunshi card: a horizontal bar of 0 to 100. */
public class AlcYunShiProgressBar extends ProgressBar {

    public AlcYunShiProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
