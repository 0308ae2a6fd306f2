package oms.mmc.fortunetelling.independent.base.view.shape;

import android.view.View;
import android.view.ViewGroup;

/**
 * Turns a view's measure specs into specs that keep width / height at the given aspect ratio:
 * the side that is fixed (EXACTLY, or a fixed size in the layout params) decides the other one.
 */
public class AspectRatioHelper {

    /** Width and height measure specs. */
    public static class MeasuredSize {
        public int width;
        public int height;

        public MeasuredSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static void adjustMeasuredSize(MeasuredSize size, float aspectRatio, ViewGroup.LayoutParams layoutParams, int totalHorizontalPadding, int totalVerticalPadding) {
        int widthMode = View.MeasureSpec.getMode(size.width);
        int heightMode = View.MeasureSpec.getMode(size.height);
        boolean widthFixed = widthMode == View.MeasureSpec.EXACTLY;
        boolean heightFixed = heightMode == View.MeasureSpec.EXACTLY;
        if (layoutParams != null && widthFixed && heightFixed) {
            // Both exact: the side the layout params leave open (wrap_content or 0dp) follows the other.
            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParams.height == 0) {
                heightFixed = false;
            } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParams.width == 0) {
                widthFixed = false;
            }
        }
        if (widthFixed && !heightFixed) {
            int content = View.MeasureSpec.getSize(size.width) - totalHorizontalPadding;
            int height = Math.round(content / aspectRatio) + totalVerticalPadding;
            size.height = View.MeasureSpec.makeMeasureSpec(Math.max(height, 0), View.MeasureSpec.EXACTLY);
        } else if (heightFixed && !widthFixed) {
            int content = View.MeasureSpec.getSize(size.height) - totalVerticalPadding;
            int width = Math.round(content * aspectRatio) + totalHorizontalPadding;
            size.width = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
        }
    }
}
