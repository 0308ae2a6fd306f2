package com.velviria.almanac.note.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;

/**
 * A schedule or birthday as NoteRouter.openCalendar sends it (the note as ext_data_1, ext_data_4
 * set for a birthday): its text and time, which can be changed and saved again.
 */
@Route(path = "/note/act/richeng")
public class RiChengActivity extends NoteEditActivity {

    @Override
    protected JishiMap createNote() {
        JishiMap sent = sentNote();
        return sent != null ? sent : newNote(CommonData.YueLiEnum.NoteType.RICHENG.ordinal());
    }

    @Override
    protected int titleRes() {
        return getIntent().getBooleanExtra("ext_data_4", false) ? R.string.alc_note_birth : R.string.alc_yueli_notes_tap_richeng;
    }
}
