/*
 * Forwards note and memo reads and writes to the note provider from ServiceLocator, but only while
 * the note service route is registered. Every method checks that first. When the route is missing,
 * the getters return null and the void methods do nothing, so a null result can simply mean the
 * service is unavailable.
 */
package note;

import android.content.Context;
import android.content.Intent;

import com.velviria.almanac.modelnterface.constant.CommonData;

import routing.RouteRegistry;
import service.ServiceLocator;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public final class NoteService {

    private static boolean isServiceAvailable() {
        return RouteRegistry.isAvailable("/note/service/main");
    }

    /**
     * T is inferred from the caller's target type, and the result is cast at the call site; a
     * mismatched target fails there with ClassCastException.
     */
    public static <T extends Serializable> T getNoteForDate(Context context, Calendar calendar) {
        if (!isServiceAvailable()) return null;
        return ServiceLocator.getInstance().getNoteProvider().findNoteForDate(context, calendar);
    }

    public static Intent getNoteIntent(Context context, CommonData.YueLiEnum.NoteType noteType) {
        if (!isServiceAvailable()) return null;
        return ServiceLocator.getInstance().getNoteProvider().createNoteIntent(context, noteType);
    }

    public static Object getNoteData(Context context) {
        if (!isServiceAvailable()) return null;
        return ServiceLocator.getInstance().getNoteProvider().loadNoteData(context);
    }

    public static <T extends Serializable> T getMemoForDate(Context context, Calendar calendar) {
        if (!isServiceAvailable()) return null;
        return ServiceLocator.getInstance().getNoteProvider().findMemoForDate(context, calendar);
    }

    public static Class<?> getNoteClass() {
        if (!isServiceAvailable()) return null;
        return ServiceLocator.getInstance().getNoteProvider().getNoteClass();
    }

    public static List<?> getNotesForDate(Context context, Calendar calendar) {
        if (!isServiceAvailable()) return null;
        return ServiceLocator.getInstance().getNoteProvider().findNotesForDate(context, calendar);
    }

    public static Object getNoteByKey(String key) {
        if (!isServiceAvailable()) return null;
        return ServiceLocator.getInstance().getNoteProvider().findNoteByKey(key);
    }

    /**
     * The start and end values are passed through unchanged to the provider.
     */
    public static List<?> getNotesInRange(int start, int end) {
        if (!isServiceAvailable()) return null;
        return ServiceLocator.getInstance().getNoteProvider().findNotesInRange(start, end);
    }

    /**
     * When the service is unavailable nothing is saved, and the caller is not told.
     */
    public static void saveNotes(List<? extends Serializable> notes) {
        if (!isServiceAvailable()) return;
        ServiceLocator.getInstance().getNoteProvider().saveNotes(notes);
    }

    public static void refreshNotes() {
        if (!isServiceAvailable()) return;
        ServiceLocator.getInstance().getNoteProvider().refreshNotes();
    }
}
