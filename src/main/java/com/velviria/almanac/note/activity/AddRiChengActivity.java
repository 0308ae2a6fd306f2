/*
 * Gives NoteEditActivity a new schedule or birthday and the matching title, chosen by one int
 * extra.
 */
package com.velviria.almanac.note.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;

/**
 * Adds a schedule, or a birthday when NoteRouter.openAddNoteFor sends 1 under the route's own key.
 */
@Route(path = "/note/act/addricheng")
public class AddRiChengActivity extends NoteEditActivity {

    /**
     * The extra's key is the route path itself. A value of 1 means birthday; any other value, or a
     * missing extra (default 0), means schedule. It is read again on each call, so createNote and
     * titleRes always agree.
     */
    private boolean isBirth() {
        return getIntent().getIntExtra("/note/act/addricheng", 0) == 1;
    }

    @Override
    protected JishiMap createNote() {
        return newNote(isBirth() ? CommonData.YueLiEnum.NoteType.BIRTH.ordinal()
                : CommonData.YueLiEnum.NoteType.RICHENG.ordinal());
    }

    @Override
    protected int titleRes() {
        return isBirth() ? R.string.alc_note_add_birth : R.string.alc_note_add_richeng;
    }
}
