/*
 * Declares what the notes module answers through the router. It covers finding notes for a day, a
 * key or a span of seconds, building the note-list intent, and saving notes. NoteServiceImpl
 * implements it over the notes store.
 */
package com.velviria.almanac.note;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.velviria.almanac.modelnterface.constant.CommonData;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * The notes module's provider (/note/service/main), which note.NoteService calls.
 */
public interface NoteProvider extends IProvider {

    <T extends Serializable> T findNoteForDate(Context context, Calendar calendar);

    Intent createNoteIntent(Context context, CommonData.YueLiEnum.NoteType noteType);

    Object loadNoteData(Context context);

    <T extends Serializable> T findMemoForDate(Context context, Calendar calendar);

    Class<?> getNoteClass();

    List<?> findNotesForDate(Context context, Calendar calendar);

    Object findNoteByKey(String key);

    /**
     * start and end are epoch seconds held as ints.
     */
    List<?> findNotesInRange(int start, int end);

    void saveNotes(List<? extends Serializable> notes);

    void refreshNotes();
}
