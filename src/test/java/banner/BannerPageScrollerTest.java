package banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The banner's scroller moves its pager and reads the real page back from a looped one. */
@RunWith(RobolectricTestRunner.class)
public class BannerPageScrollerTest {

    @Test
    public void aJumpToALoopedPageReadsBackItsRealPage() {
        CBLoopViewPager pager = new CBLoopViewPager(RuntimeEnvironment.getApplication());
        // three real pages, looped to nine
        pager.setAdapter(new CBPageAdapter<String>(Arrays.asList("a", "b", "c"), true) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View page = new View(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        });
        BannerPageScroller scroller = new BannerPageScroller(pager);
        scroller.moveToPosition(7, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 300, 100);
        assertEquals(1, scroller.getRealPosition());
    }
}
