package listadapter;

import android.view.LayoutInflater;
import android.view.View;

/** Makes and fills the row view of one item of a {@link MultiTypeAdapter2}. */
public abstract class ItemViewBinder<T> {

    public abstract View onCreateView(LayoutInflater inflater, int position, T item);

    /** Fills a new or reused row; nothing by default. */
    public void onUpdateView(View view, int position, T item) {
    }
}
