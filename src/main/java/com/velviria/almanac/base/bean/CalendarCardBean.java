/*
 * Mutable holder for one calendar card and its entries. Every field is set through a setter and
 * read back unchanged, with no checks, and entries are added to the list that getDatas returns or
 * replaced with setDatas.
 */
package com.velviria.almanac.base.bean;

import java.util.ArrayList;
import java.util.List;

/** A card of the calendar page (reminders, subscriptions): its kind, title, icon and entries. */
public class CalendarCardBean {
    /**
     * Plain constants; nothing in this class compares them with id or any other field.
     */
    public static final int REMIND = 1;
    public static final int SUB = 2;

    private int id;
    private String kindName;
    private int iconId;
    private boolean first;
    /**
     * Starts as an empty ArrayList, so getDatas returns a usable list until setDatas passes null.
     */
    private List<CalendarCardKind> datas = new ArrayList<>();

    /** One entry of a card: its kind, text, when (ms) and how far away (text). */
    public static class CalendarCardKind {
        /**
         * Set only by the constructor and never changed afterwards, since there is no setter for
         * it.
         */
        private int kind;
        private String content;
        private long jieqiTime;
        private String timeStr;

        public CalendarCardKind(int kind) {
            this.kind = kind;
        }

        public int getKind() {
            return kind;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getJieqiTime() {
            return jieqiTime;
        }

        public void setJieqiTime(long jieqiTime) {
            this.jieqiTime = jieqiTime;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    /**
     * Returns the card's own list, not a copy, so entries a caller adds or removes change this
     * card.
     */
    public List<CalendarCardKind> getDatas() {
        return datas;
    }

    /**
     * Keeps the list passed in as it is, so later changes the caller makes to it also appear on
     * this card.
     */
    public void setDatas(List<CalendarCardKind> datas) {
        this.datas = datas;
    }
}
