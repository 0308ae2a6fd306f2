package com.velviria.almanac.note.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.activity.AlcBaseAdActivity;
import com.velviria.almanac.note.R;

import oms.mmc.adapter.StickTypeAdapter;
import provider.BaseItemProvider;

/**
 * Base of the note list screens: the list (R.id.alc_note_recycle_view in the subclass's layout)
 * shows the subclass's adapter once the content is set, and a tap on a row comes to onItemClick.
 */
public abstract class NoteRecycleBaseActivity<T, E> extends AlcBaseAdActivity implements BaseItemProvider.OnItemClickListener<E> {

    public abstract StickTypeAdapter<T> getAdpter();

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        RecyclerView list = findViewById(R.id.alc_note_recycle_view);
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(getAdpter());
        }
    }
}
