/*
 * A list fragment where the subclass inflates the whole layout in getFragmentView. onViewCreated
 * then finds the ListView with id android.R.id.list and attaches the inner adapter, with this
 * fragment as the click listener. Without such a view, no rows are shown and getListView returns
 * null. Rows live in items, which updateData replaces. The adapter calls the row overload of
 * onCreateView only when there is no recycled view, then onUpdateView on every bind.
 */
package com.velviria.almanac.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment around one ListView (id android:id/list in the subclass's layout): the subclass makes
 * and fills each row, updateData replaces the rows, and taps go to onItemClick.
 */
public abstract class AlcBaseListFragment<T> extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * A copy owned by the fragment: changes to a list passed to updateData appear only after the
     * next updateData call.
     */
    private final List<T> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    private ListView listView;

    public abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract View onCreateView(LayoutInflater inflater, int position, T item);

    public abstract void onUpdateView(View view, int position, T item);

    public abstract void onReleaseView(View view, T item);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getFragmentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(android.R.id.list);
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Null before the view is created or after it is destroyed.
     */
    public View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    /** Shows these rows; null shows none. */
    public void updateData(@Nullable List<T> data) {
        // If the caller passed items itself, clear would empty it before addAll, so that case only
        // refreshes.
        if (data != items) {
            items.clear();
            if (data != null) items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {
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
            // Ids are positions, so they do not follow an item across updates.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            T item = items.get(position);
            View view = convertView;
            // A recycled convertView may have shown another item, so onUpdateView has to set every
            // part of the row.
            if (view == null) {
                view = AlcBaseListFragment.this.onCreateView(LayoutInflater.from(parent.getContext()), position, item);
            }
            onUpdateView(view, position, item);
            return view;
        }
    }
}
