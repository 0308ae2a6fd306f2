package app.almanac.refresh;

import android.view.View;

/**
 * Tells a pull-to-refresh container whether its content can still scroll up, so that a pull
 * only starts a refresh at the top.
 */
public interface GradientDrawableParser {

    boolean canChildScrollUp(View view);
}
