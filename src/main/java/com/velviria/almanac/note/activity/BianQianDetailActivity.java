package com.velviria.almanac.note.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;

/** A memo as NoteRouter.openMemoDetail sends it (ext_data_1): its text, which can be changed and saved again. */
@Route(path = "/note/act/bianqiandetail")
public class BianQianDetailActivity extends NoteEditActivity {

    @Override
    protected JishiMap createNote() {
        JishiMap sent = sentNote();
        return sent != null ? sent : new JishiMap();
    }

    @Override
    protected int titleRes() {
        return R.string.alc_yueli_notes_tap_bianqian;
    }

    @Override
    protected boolean hasTime() {
        return false;
    }
}
