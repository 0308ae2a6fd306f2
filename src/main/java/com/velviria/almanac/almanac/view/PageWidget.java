package com.velviria.almanac.almanac.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.adapter.RecyclerHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The day pager of the huangli cards: it shows one page of its adapter at a time (the page of the
 * current position) and turns to the next or previous page on a horizontal swipe, reporting each
 * new position to the page change listener. pageMode names the turning style of the card
 * (2 slide, 3 curl).
 */
public class PageWidget extends FrameLayout {

    private int pageMode = 3;
    private RecyclerView.Adapter<RecyclerHolder> adapter;
    private RecyclerHolder holder;
    private int currentItem;
    private Function1<Integer, Unit> pageChangeListener;
    private final int touchSlop;
    private float downX;
    private float downY;

    public PageWidget(Context context) {
        this(context, null);
    }

    public PageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public RecyclerView.Adapter<RecyclerHolder> getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter<RecyclerHolder> adapter) {
        this.adapter = adapter;
        holder = null;
        removeAllViews();
        showPage();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setPageChangeListener(Function1<Integer, Unit> listener) {
        pageChangeListener = listener;
    }

    /**
     * Shows the page at position; a position outside the adapter is ignored.
     */
    public void setCurrentItem(int position) {
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) return;
        currentItem = position;
        showPage();
    }

    private void showPage() {
        if (adapter == null || currentItem >= adapter.getItemCount()) return;
        if (holder == null) {
            holder = adapter.createViewHolder(this, 0);
            addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        adapter.bindViewHolder(holder, currentItem);
    }

    private void turnTo(int position) {
        if (adapter == null || position < 0 || position >= adapter.getItemCount() || position == currentItem) return;
        setCurrentItem(position);
        if (pageChangeListener != null) pageChangeListener.invoke(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) return true;
                break;
            default:
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    // A swipe to the left turns to the next day, to the right to the previous one.
                    turnTo(dx < 0 ? currentItem + 1 : currentItem - 1);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
