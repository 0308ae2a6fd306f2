package com.velviria.almanac.note.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.perpetualcalendar.activity.RouteExtrasActivity;

/**
 * Adds a schedule or birthday note, as NoteRouter.openAddNote / openAddNoteFor send it. The tree holds nothing more for this screen: it opens under
 * its manifest label and shows the extras it was sent (see RouteExtrasActivity).
 */
@Route(path = "/note/act/addricheng")
public class AddRiChengActivity extends RouteExtrasActivity {
}
