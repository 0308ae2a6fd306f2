/*
 * Tracks and changes the visible page of a looping banner RecyclerView. getCurrentPosition asks a
 * PagerSnapHelper for the snapped child and returns its adapter position, and getRealPosition
 * folds that into the adapter's real item count. moveToPosition either smooth-scrolls or delegates
 * to jumpToPosition, which jumps instantly and then posts a completion callback.
 */
package banner;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

public class BannerPageScroller  {

    private CBLoopViewPager viewPager;

    private int startOffset = 0;
    private int endOffset = 0;

    private PagerSnapHelper snapHelper = new PagerSnapHelper();

    public BannerPageScroller(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public int getCurrentPosition() {
        // Returns 0 when no child is snapped, or when a null layout manager makes the lookup
        // throw.
        try {
            RecyclerView.LayoutManager layoutManager =
                viewPager.getLayoutManager();
            View snapView = snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                return layoutManager.getPosition(snapView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public int getRealPosition() {
        CBPageAdapter adapter = (CBPageAdapter) viewPager.getAdapter();
        int realCount = adapter.getRealItemCount();

        // Maps the looping position onto real pages: position 13 with 5 real items gives page 3. A
        // real count of 0 throws ArithmeticException.
        return getCurrentPosition() % realCount;
    }

    public void jumpToPosition(int dstPosition) {
        if (viewPager == null) return;

        // The cast assumes the pager uses a LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = viewPager.getLayoutManager();
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(
            dstPosition,
            startOffset + endOffset
        );

        // Posting queues the callback on the view's message queue, so it runs after this call
        // returns.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                onScrollComplete();
            }
        });
    }

    public void moveToPosition(int dstPosition, boolean animate) {
        if (viewPager == null) return;

        if (animate)
            viewPager.smoothScrollToPosition(dstPosition);
        else
            jumpToPosition(dstPosition);
    }

    private void onScrollComplete() {
    }

}
