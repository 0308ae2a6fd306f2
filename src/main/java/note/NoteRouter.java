/*
 * Opens note screens by route path through RouteBuilder. The add-note, add-memo, memo-detail and
 * search routes first check that the note service route is registered, and return silently when it
 * is not. The festival, history, calendar and note-main routes start without that check. Routes
 * launched with go() do not use the passed context; the others start from it.
 */
package note;

import android.app.Activity;
import android.content.Context;

import routing.RouteBuilder;
import routing.RouteRegistry;

import payment.SubscriptionManager;

import java.io.Serializable;

public final class NoteRouter {

    /**
     * Shared guard for the note routes. Callers get no signal when it fails.
     */
    private static boolean isNoteServiceAvailable() {
        return RouteRegistry.isAvailable("/note/service/main");
    }

    public static void openAddNote(Context context) {
        if (!isNoteServiceAvailable()) return;
        RouteBuilder.route("/note/act/addricheng").go();
    }

    public static void openAddNoteFor(Context context, boolean flag) {
        if (!isNoteServiceAvailable()) return;
        // The flag is sent as an int, 1 for true and 0 for false, under a key equal to the route
        // path itself.
        RouteBuilder.route("/note/act/addricheng")
                .withInt("/note/act/addricheng", flag ? 1 : 0)
                .go();
    }

    public static void openAddMemo(Context context) {
        if (!isNoteServiceAvailable()) return;
        RouteBuilder.route("/note/act/addbianqian").go();
    }

    public static void openMemoDetail(Activity context, Serializable note, boolean openInnerPage) {
        if (!isNoteServiceAvailable()) return;
        // The note goes in ext_data_1 and the inner-page flag in ext_data_2.
        RouteBuilder.route("/note/act/bianqiandetail")
                .withSerializable("ext_data_1", note)
                .withBoolean("ext_data_2", openInnerPage)
                .start(context);
    }

    public static void openFestivalDetail(Context context, Serializable festival) {
        RouteBuilder.route("/note/act/jieridetail")
                .withSerializable("ext_data_1", festival)
                .start(context);
    }

    public static void openCalendarHistory(Context context) {
        RouteBuilder.route("/note/act/richenghistroy").start(context);
    }

    public static void openCalendar(Context context, Serializable type, long id, boolean isWrite, boolean isEndTime) {
        // Four extras fill the fixed slots ext_data_1 to ext_data_4 in this order: type, id, write
        // flag, end-time flag.
        RouteBuilder builder = RouteBuilder.route("/note/act/richeng");
        builder.withSerializable("ext_data_1", type);
        builder.withLong("ext_data_2", id);
        builder.withBoolean("ext_data_3", isWrite);
        builder.withBoolean("ext_data_4", isEndTime);
        builder.start(context);
    }

    public static void openNoteMain(Context context, int tab) {
        RouteBuilder builder = RouteBuilder.route("/note/act/notemain");
        // Maps tab to a fragment key; for example, tab 2 selects key_note_richeng_fragment. Tab 4
        // adds its key only for subscribers. Tab 4 without a subscription, or any value outside 1
        // to 4, opens the screen with no tab extra.
        if (tab == 1) {
            builder.withString("action_note_tab_type", "key_note_bianqian_fragment");
        } else if (tab == 2) {
            builder.withString("action_note_tab_type", "key_note_richeng_fragment");
        } else if (tab == 3) {
            builder.withString("action_note_tab_type", "key_note_festival_fragment");
        } else if (tab == 4) {
            if (SubscriptionManager.isSubscribed()) {
                builder.withString("action_note_tab_type", "key_subscriber_fragment");
            }
        }
        builder.start(context);
    }

    public static void openNoteSearch(Activity activity) {
        if (!isNoteServiceAvailable()) return;
        RouteBuilder.route("/note/act/notesearch").go();
    }
}
