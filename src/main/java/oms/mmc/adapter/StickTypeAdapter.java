/*
 * Shows a list whose rows are built by registered providers and grouped under headers. register
 * appends a class and its provider to two parallel lists, so a view type is the index shared by
 * both. getItemViewType maps an item to that index, and onCreateViewHolder puts the provider's
 * holder under a header TextView. onBindViewHolder sets the header's visibility from getHeaderId,
 * then hands the item to the same provider. Each item's class, or one of its superclasses, must be
 * registered before the list is shown.
 */
package oms.mmc.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.holder.MMCBaseHolder;
import provider.BaseItemProvider;

/**
 * A list of typed items, each row made by the provider registered for its class (or a superclass),
 * grouped under headers: a row whose header id differs from the row above shows the header text
 * over it.
 */
public abstract class StickTypeAdapter<T> extends RecyclerView.Adapter<StickTypeAdapter.Row> {

    /**
     * This is the caller's own list, not a copy, so refresh and clear change it too.
     */
    private final List<T> items;
    private final List<Class<?>> types = new ArrayList<>();
    private final List<BaseItemProvider<?, ?>> providers = new ArrayList<>();

    public StickTypeAdapter(@NonNull List<T> list) {
        this.items = list;
    }

    public abstract CharSequence getHeaderText(T entity, int position);

    public abstract long getHeaderId(int position);

    public <E extends T> void register(Class<E> type, BaseItemProvider<E, ?> provider) {
        types.add(type);
        providers.add(provider);
    }

    public T get(int position) {
        return items.get(position);
    }

    /** Shows these items in place of the current ones. */
    public void refresh(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the superclass chain is walked; interfaces are not searched. For example, with only
        // Animal registered at index 0, a Dog extending Animal misses on Dog, hits on Animal and
        // gets type 0. A class registered twice resolves to its first entry, because indexOf finds
        // the first match.
        for (Class<?> c = items.get(position).getClass(); c != null; c = c.getSuperclass()) {
            int type = types.indexOf(c);
            if (type >= 0) return type;
        }
        throw new IllegalStateException("no provider for " + items.get(position).getClass());
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView header = new TextView(parent.getContext());
        box.addView(header);
        MMCBaseHolder<?> holder = providers.get(viewType).onCreateHolder(box);
        box.addView(holder.itemView);
        return new Row(box, header, holder);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        T item = items.get(position);
        // A header shows on the first row and wherever the id changes: ids 5, 5, 7 show it at
        // positions 0 and 2 and hide it at 1.
        boolean first = position == 0 || getHeaderId(position) != getHeaderId(position - 1);
        row.header.setVisibility(first ? TextView.VISIBLE : TextView.GONE);
        row.header.setText(getHeaderText(item, position));
        ((BaseItemProvider) providers.get(getItemViewType(position))).onBind(row.holder, item, position);
    }

    public static class Row extends RecyclerView.ViewHolder {
        final TextView header;
        final MMCBaseHolder<?> holder;

        Row(LinearLayout box, TextView header, MMCBaseHolder<?> holder) {
            super(box);
            this.header = header;
            this.holder = holder;
        }
    }
}
