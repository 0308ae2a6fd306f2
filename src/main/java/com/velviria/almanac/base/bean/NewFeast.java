/*
 * Mutable, Serializable holder for one festival or solar term on a date. Callers fill it through
 * the setters and read it back through the getters, and no value is checked or derived.
 */
package com.velviria.almanac.base.bean;

/** A festival or solar term on a date: its id, name and kind, and whether a reminder is set. */
public class NewFeast implements java.io.Serializable {
    /**
     * The int fields default to 0 when never set, so a value of 0 alone does not show that a
     * setter was called.
     */
    private int id;
    private String name;
    private int type;
    private String typeName;
    /**
     * Serialized with the feast. The getter returns this same instance, so changing it changes the
     * feast's date.
     */
    private java.util.Calendar calendar;
    private boolean subscribed;
    private boolean jieQi;
    private int jieQiIndex;
    /** 0 international, 1 national, 2 traditional, 3 Taoist, 4 Buddhist. */
    private int festivalType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public java.util.Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(java.util.Calendar calendar) {
        this.calendar = calendar;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isJieQi() {
        return jieQi;
    }

    public void setJieQi(boolean jieQi) {
        this.jieQi = jieQi;
    }

    public int getJieQiIndex() {
        return jieQiIndex;
    }

    public void setJieQiIndex(int jieQiIndex) {
        this.jieQiIndex = jieQiIndex;
    }
    /**
     * A feast whose festivalType was never set reads 0 here, which the field's scale reads as
     * international.
     */
    public int getFestivalType() {
        return festivalType;
    }

    public void setFestivalType(int festivalType) {
        this.festivalType = festivalType;
    }
}
