/*
 * Inflates a guide card layout and places its two arrow images around the target view's bounds.
 * The first image is pushed up from the bottom by a bottom margin, and the second is pushed down
 * from the top by a top margin, each padded by 12dp.
 */
package app.almanac.guide;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velviria.almanac.base.view.guide.BaseGuide;
import com.velviria.almanac.perpetualcalendar.R;

public class CalendarGuideCard extends BaseGuide {
    public CalendarGuideCard(Context context) {
        super(context);
    }

    @Override
    protected View createGuideView(Context context, View targetView, LayoutInflater inflater) {
        // With a null root, the layout's own root layout attributes are ignored; the inner images
        // keep the parameters their parent in the layout gives them.
        return inflater.inflate(R.layout.alc_calendar_guide_card_layout, null);
    }

    @Override
    protected void layoutGuideView(Context context, View view) {
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        int listHeight = getTarget().getHeight();
        // Converts 12dp to pixels with the screen density and truncates, e.g. 24 px at density
        // 2.0.
        int offset12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, display);
        int[] location = getTarget().getBounds(0);
        ImageView iv = view.findViewById(R.id.alc_calendar_guide_card_up_image);
        // The cast needs the image's parent in the layout to be a FrameLayout, otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv.getLayoutParams();
        // The margin is measured from the bottom of the target's height, e.g. height 800,
        // location[1] 300, offset 24 gives 524.
        params.bottomMargin = (listHeight - location[1]) + offset12;
        iv.setLayoutParams(params);


        ImageView flipIv = view.findViewById(R.id.alc_calendar_guide_card_down_image);
        FrameLayout.LayoutParams flipLayoutParams = (FrameLayout.LayoutParams) flipIv.getLayoutParams();
        flipLayoutParams.topMargin =  location[3] + offset12;
        flipIv.setLayoutParams(flipLayoutParams);
    }
}
