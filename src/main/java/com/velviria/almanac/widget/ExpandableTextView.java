package com.velviria.almanac.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Text that folds to a few lines. While folding is allowed (changeEnable), collapsed shows at most
 * the collapsed line count; after each layout the listener hears how many lines the full text
 * takes, the collapsed limit and whether the text is folded, so a "more" button can follow it.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean changeEnable = true;
    private boolean collapsed = true;
    private int fullLines;
    @Nullable
    private Function3<Integer, Integer, Boolean, Unit> expandableListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandableListener(@Nullable Function3<Integer, Integer, Boolean, Unit> listener) {
        expandableListener = listener;
        requestLayout();
    }

    public boolean getChangeEnable() {
        return changeEnable;
    }

    public void setChangeEnable(boolean enable) {
        changeEnable = enable;
        applyLines();
    }

    public boolean getCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        applyLines();
    }

    /** Whether the text shows folded now. */
    public boolean getCollapsedEnable() {
        return changeEnable && collapsed;
    }

    private void applyLines() {
        setMaxLines(getCollapsedEnable() ? COLLAPSED_LINES : Integer.MAX_VALUE);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getLayout() == null) return;
        int lines = getLayout().getLineCount();
        if (lines != fullLines || changed) {
            if (getMaxLines() == Integer.MAX_VALUE || lines > fullLines || lines < getMaxLines()) fullLines = lines;
            if (expandableListener != null) {
                expandableListener.invoke(fullLines, COLLAPSED_LINES, getCollapsedEnable());
            }
        }
    }
}
