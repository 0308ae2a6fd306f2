/*
 * Gives NoteEditActivity a new memo with the memo kind, its title text and no time field.
 */
package com.velviria.almanac.note.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;

/** Adds a memo (NoteRouter.openAddMemo): its text, dated now. */
@Route(path = "/note/act/addbianqian")
public class AddBianQianActivity extends NoteEditActivity {

    @Override
    protected JishiMap createNote() {
        JishiMap memo = newNote(CommonData.YueLiEnum.NoteType.JISHI.ordinal());
        // The memo is dated at the moment it is created, in epoch seconds (millis / 1000, so
        // 1700000000123 ms gives 1700000000 s). Its alert time copies that value.
        memo.setStartTime(System.currentTimeMillis() / 1000L);
        memo.setAlertTime(memo.getStartTime());
        return memo;
    }

    @Override
    protected int titleRes() {
        return R.string.alc_note_add_bianqian;
    }

    @Override
    protected boolean hasTime() {
        return false;
    }
}
