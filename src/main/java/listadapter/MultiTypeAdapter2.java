/*
 * A BaseAdapter over a list in which every row comes from one binder. getView asks the binder to
 * create a row only when no recycled view is given. It then always calls onUpdateView, so a reused
 * row shows the new item only if onUpdateView rewrites everything the row displays.
 */
package listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter whose rows one {@link ItemViewBinder} makes and fills. */
public class MultiTypeAdapter2<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ItemViewBinder<T> binder;
    private List<T> items = new ArrayList<>();

    public MultiTypeAdapter2(LayoutInflater inflater, ItemViewBinder<T> binder) {
        this.inflater = inflater;
        this.binder = binder;
    }

    /** Replaces the items (null means none); call notifyDataSetChanged to show them. */
    public void setItems(List<T> items) {
        // The given list is kept as is rather than copied, so later changes to it show after
        // notifyDataSetChanged.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        // Any recycled view is taken as the binder's own row, which holds because there is a
        // single row type.
        View view = convertView != null ? convertView : binder.onCreateView(inflater, position, item);
        binder.onUpdateView(view, position, item);
        return view;
    }
}
