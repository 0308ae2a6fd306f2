/*
 * Reports whether a view can still scroll toward its top, by asking ViewCompat about direction -1.
 * The instance method delegates to the static one.
 */
package app.almanac.refresh;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ScrollableChecker implements GradientDrawableParser {

    public static boolean canScrollUp(View view) {
        return ViewCompat.canScrollVertically(view, -1);
    }

    @Override
    public boolean canChildScrollUp(View view) {
        return canScrollUp(view);
    }
}
