/*
 * Holds one message as a plain bean, with a getter and setter for each field and a nested extra
 * that cannot change once built. Both classes are serializable, so a message can be written out
 * whole, extra included.
 */
package com.velviria.almanac.settings.bean;

import java.io.Serializable;

/**
 * One message of the user's message list. is_read is 1 once opened; create_at is epoch millis.
 * extra carries what a locally made message points at (a title resource and a date).
 */
public class MessageItem implements Serializable {

    /**
     * Zero until set, as are create_at and is_read, so an item built without them reads as unread
     * and stamped at the epoch.
     */
    private int id;
    private String title;
    private String content;
    private String url;
    private long create_at;
    private int is_read;
    /**
     * Null unless set; because the outer class is serialized with it, MessageExtra must also stay
     * Serializable or writing a message with an extra fails.
     */
    private MessageExtra extra;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public MessageExtra getExtra() {
        return extra;
    }

    public void setExtra(MessageExtra extra) {
        this.extra = extra;
    }

    /**
     * Set once in the constructor; title is an int resource id rather than text, and date is kept
     * as the given string without parsing.
     */
    public static class MessageExtra implements Serializable {
        private final int title;
        private final String date;

        public MessageExtra(int title, String date) {
            this.title = title;
            this.date = date;
        }

        public int getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }
    }
}
