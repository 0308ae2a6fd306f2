/*
 * Draws grouped section headers for a RecyclerView backed by RecommendAdapter, including a header
 * pinned at the top that is pushed up as the next group arrives. getItemOffsets reserves the
 * space: a 48dp gap above each item the adapter marks as a group header, and 12dp above every
 * other item. onDraw paints group names into those gaps as they scroll, and onDrawOver then paints
 * the pinned header over the list. With any other adapter every step is skipped and items get no
 * extra space.
 */
package com.velviria.almanac.almanac.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import screen.ScreenUtils;

public class RecommendDecoration extends RecyclerView.ItemDecoration {
    private final Paint dividerPaint;
    /**
     * Paints are created once and reused on every frame. onDraw switches headPaint to transparent
     * and onDrawOver switches it to white, so each pass must set the colour before it draws.
     */
    private final Paint headPaint;
    private final Paint textPaint;
    private final Rect textRect;

    /**
     * Computed once at construction from 48dp. It sizes the reserved gap, the in-list header and
     * the pinned header alike.
     */
    private final int groupHeaderHeight = ScreenUtils.dpToPx(48f);

    public RecommendDecoration() {
        super();
        headPaint = new Paint();
        headPaint.setColor(Color.WHITE);
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.TRANSPARENT);

        textPaint = new Paint();
        textPaint.setTextSize(ScreenUtils.dpToPx(21f));
        textPaint.setColor(Color.parseColor("#B0230F"));

        textRect = new Rect();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getAdapter() instanceof RecommendAdapter) {
            int position = parent.getChildLayoutPosition(view);

            if (((RecommendAdapter) parent.getAdapter()).isGroupHeader(position)) {
                outRect.set(0, groupHeaderHeight, 0, 0);
            } else {
                outRect.set(0, ScreenUtils.dpToPx(12f), 0, 0);
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getAdapter() instanceof RecommendAdapter) {
            RecommendAdapter adapter = (RecommendAdapter) parent.getAdapter();

            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);

                int position = parent.getChildLayoutPosition(view);

                if (adapter.isGroupHeader(position)) {
                    // A header is drawn in the list only while its whole gap lies below the top
                    // padding. Once the gap starts to slide under the padding, only the pinned
                    // copy from onDrawOver shows.
                    if (view.getTop() - groupHeaderHeight - parent.getPaddingTop() >= 0) {
                        headPaint.setColor(Color.TRANSPARENT);
                        c.drawRect(left, view.getTop() - groupHeaderHeight, right, view.getTop(), headPaint);

                        String groupText = adapter.getGroupName(position);
                        textPaint.getTextBounds(groupText, 0, groupText.length(), textRect);
                        // The baseline is the gap's centre plus half the text-bounds height, which
                        // roughly centres the glyphs. Example: child top 300 and gap 144 give a
                        // centre of 228, and text bounds 60 high put the baseline at 258.
                        c.drawText(groupText, left + ScreenUtils.dpToPx(12f), view.getTop() - groupHeaderHeight / 2f + textRect.height() / 2f, textPaint);
                    }
                } else {
                    if (view.getTop() - groupHeaderHeight - parent.getPaddingTop() >= 0) {
                        // dividerPaint is transparent, so this rect fills the 12dp gap without
                        // changing what is seen.
                        c.drawRect(left, view.getTop() - ScreenUtils.dpToPx(12f), right, view.getTop(), dividerPaint);
                    }
                }
            }
        }

    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getAdapter() instanceof RecommendAdapter) {
            RecommendAdapter adapter = (RecommendAdapter) parent.getAdapter();

            View view = null;
            // Requires a LinearLayoutManager; any other layout manager fails this cast.
            int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();

            // When no holder is found for that position, nothing is pinned for this frame.
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(position);

            if (viewHolder != null) {
                view = viewHolder.itemView;
                int bottom = view.getBottom();

                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                int top = parent.getPaddingTop();

                // If the item after the first visible one starts a new group, the pinned box is
                // cut to the first item's remaining visible height, so the incoming header appears
                // to push it up. Example: gap 144, padding 0 and first item bottom at 100 give a
                // box spanning 0..100, and the baseline moves from 72 plus half the text height to
                // 28 plus half, 44px higher.
                if (adapter.isGroupHeader(position + 1)) {
                    headPaint.setColor(Color.WHITE);
                    int bottomSize = Math.min(groupHeaderHeight, bottom - parent.getPaddingTop());
                    c.drawRect(left, top, right, bottomSize + top, headPaint);

                    // The label is whatever the adapter names for the first visible position, not
                    // for the incoming header.
                    String groupText = adapter.getGroupName(position);
                    textPaint.getTextBounds(groupText, 0, groupText.length(), textRect);
                    c.drawText(groupText, left + ScreenUtils.dpToPx(12f), bottomSize - groupHeaderHeight / 2f + textRect.height() / 2f + top, textPaint);
                } else {
                    headPaint.setColor(Color.WHITE);
                    c.drawRect(left, top, right, top + groupHeaderHeight, headPaint);
                    String groupText = adapter.getGroupName(position);
                    textPaint.getTextBounds(groupText, 0, groupText.length(), textRect);
                    c.drawText(groupText, left + ScreenUtils.dpToPx(12f), top + groupHeaderHeight / 2f + textRect.height() / 2f, textPaint);
                }
            }
            c.save();
        }
    }
}
