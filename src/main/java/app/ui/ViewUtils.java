package app.ui;

import android.view.View;

/** Small view helpers of the list screens. */
public class ViewUtils {
    /** Draws [view] again; nothing for null. */
    public static void invalidate(View view) {
        if (view != null) {
            view.invalidate();
        }
    }
}
