/*
 * Builds a ListView of god names for one category in code, with no layout file. An ArrayAdapter
 * shows the names, while a parallel list keeps the God objects. BuddhaDataManage.loadGods fills
 * both, and a tap hands the God at the tapped position to GodListActivity.showGodIntroDialog.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.activity.GodListActivity;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;

/** One tab of the god list: the gods of the category (GodListActivity.CATEGORY_KEY); a tap opens the god's introduction. */
public class GodListFragmet extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments the category falls back to 0, which is neither of the two God types (1
        // and 2).
        int category = getArguments() != null ? getArguments().getInt(GodListActivity.CATEGORY_KEY) : 0;
        final List<God> gods = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                ((GodListActivity) requireActivity()).showGodIntroDialog(gods.get(position)));
        // when nothing has loaded the gods yet, the pray server lists them first
        BuddhaDataManage.loadGods(() -> {
            // loadGods ignores whether the server call worked, so on failure this runs with
            // whatever GodDataManager holds, possibly nothing. When gods are already stored, it
            // runs before the view is returned. Names are added in the same order as gods, which
            // keeps each list position aligned with gods.get(position).
            gods.addAll(GodDataManager.getGodsByType(category));
            for (God god : gods) adapter.add(god.getName());
        });
        return listView;
    }
}
