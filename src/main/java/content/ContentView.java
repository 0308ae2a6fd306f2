package content;

import adapter.ListAdapter;

/** The view that shows a list's rows (a ListView or RecyclerView host). */
public interface ContentView {
    void setAdapter(ListAdapter adapter);
}
