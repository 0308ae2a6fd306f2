/*
 * A plain serializable note record: getters and setters over its id, kind, texts and times, with
 * no logic beyond keeping the two texts non-null.
 */
package com.velviria.almanac.module.db.jishi;

import java.io.Serializable;

/**
 * One note: a memo, a schedule or a birthday (type is a CommonData.YueLiEnum.NoteType ordinal).
 * Times are epoch seconds; id -1 marks a note that is not stored.
 */
public class JishiMap implements Serializable {

    /**
     * NoteServiceImpl.findNoteByKey finds a note by comparing this id's decimal text with the key.
     */
    private long id;
    /**
     * Holds a NoteType ordinal, for example 3 for BIRTH.
     */
    private int type;
    private String title = "";
    private String content = "";
    private long startTime;
    private long endTime;
    private long alertTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Null becomes "", so with the field's "" default getTitle never returns null; content is
        // handled the same way.
        this.title = title == null ? "" : title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }
}
