package com.velviria.almanac.note.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.perpetualcalendar.activity.RouteExtrasActivity;

/**
 * Shows a schedule note, as NoteRouter.openCalendar sends it. The tree holds nothing more for this screen: it opens under
 * its manifest label and shows the extras it was sent (see RouteExtrasActivity).
 */
@Route(path = "/note/act/richeng")
public class RiChengActivity extends RouteExtrasActivity {
}
