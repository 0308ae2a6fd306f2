// Stand-in for XPopup (com.lxj.xpopup, not served): a bottom sheet listing text rows, one of them optionally checked.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {
    private final int width;
    private final int height;
    private CharSequence title;
    private String[] items = new String[0];
    private int[] iconIds;
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    /** width and height in px; 0 takes the full width and the rows' height. */
    public BottomListPopupView(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] items, int[] iconIds) {
        this.title = title;
        this.items = items == null ? new String[0] : items;
        this.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    @Override
    protected int getPopupWidth() {
        return width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width;
    }

    @Override
    protected int getPopupHeight() {
        return height;
    }

    @Override
    protected View createContent(ViewGroup parent) {
        Context ctx = getContext();
        LinearLayout list = new LinearLayout(ctx);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = dp(16);
        if (!TextUtils.isEmpty(title)) {
            TextView t = row(ctx, title, pad);
            t.setGravity(Gravity.CENTER);
            t.setTextColor(Color.parseColor("#888888"));
            list.addView(t);
        }
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView row = row(ctx, items[i], pad);
            boolean checked = i == checkedPosition;
            row.setTextColor(checked ? Color.parseColor("#E04F4C") : Color.parseColor("#333333"));
            if (checked) row.setText("\u2713 " + items[i]);
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding(pad / 2);
            }
            row.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, items[position]);
                dismiss();
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(ctx);
        scroll.addView(list);
        return scroll;
    }

    private TextView row(Context ctx, CharSequence text, int pad) {
        TextView t = new TextView(ctx);
        t.setText(text);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
