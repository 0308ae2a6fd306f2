package oms.mmc.util;

import android.app.Activity;
import android.view.View;

/** Finds a view by id in a view tree or an activity. */
public class ViewFinder {
    public static View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    public static View findView(Activity activity, int id) {
        return activity == null ? null : activity.findViewById(id);
    }
}
