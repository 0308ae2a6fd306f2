package com.velviria.almanac.note.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;

/** A festival note as NoteRouter.openFestivalDetail sends it (ext_data_1): its name and day, read only. */
@Route(path = "/note/act/jieridetail")
public class JieRiDetailActivity extends NoteEditActivity {

    @Override
    protected JishiMap createNote() {
        JishiMap sent = sentNote();
        return sent != null ? sent : new JishiMap();
    }

    @Override
    protected int titleRes() {
        return R.string.alc_yueli_notes_tap_jieri;
    }

    @Override
    protected boolean isEditable() {
        return false;
    }
}
