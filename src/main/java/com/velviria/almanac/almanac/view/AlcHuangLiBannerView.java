/*
 * Builds one single-line title view per news article inside a ViewFlipper. Each view holds its own
 * click handler, which passes that view's article to the one registered listener.
 */
package com.velviria.almanac.almanac.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velviria.almanac.modelnterface.comment.NewsItem;

import java.util.List;

/**
 * The huangli news banner: one news title at a time, turning every few seconds; a tap reports the
 * shown article.
 */
public class AlcHuangLiBannerView extends ViewFlipper {

    public interface OnBannerItemClickListener {
        void onItemClick(NewsItem bannerItem);
    }

    private OnBannerItemClickListener listener;

    public AlcHuangLiBannerView(Context context) {
        this(context, null);
    }

    public AlcHuangLiBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each title stays on screen for 4000 ms, that is four seconds, before the next one flips
        // in.
        setFlipInterval(4000);
    }

    /** Shows at most [max] articles of the list. */
    public void setNewsList(List<NewsItem> list, int max) {
        // Stopping and clearing first means a repeated call replaces the titles instead of adding
        // more after them.
        stopFlipping();
        removeAllViews();
        // The loop stops at the shorter of the list and max. For example, 7 articles with max 5
        // give 5 titles, and a max of 0 or less gives none. The list must not be null.
        for (int i = 0; i < list.size() && i < max; i++) {
            final NewsItem item = list.get(i);
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setSingleLine();
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after setNewsList
                    // still applies. With no listener, a tap does nothing.
                    if (listener != null) listener.onItemClick(item);
                }
            });
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one title or none there is nothing to turn to, so flipping starts only when there
        // are at least two titles.
        if (getChildCount() > 1) startFlipping();
    }

    public void setBannerItemClick(OnBannerItemClickListener listener) {
        this.listener = listener;
    }
}
