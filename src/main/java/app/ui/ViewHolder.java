/*
 * Returns a row's child views by id: the first request for an id searches the root with
 * findViewById, and later requests reuse the stored view.
 */
package app.ui;

import android.util.SparseArray;
import android.view.View;

/** Finds a row's child views by id, once each. */
public class ViewHolder {
    private final View root;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View root) {
        this.root = root;
    }

    public View get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = root.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
