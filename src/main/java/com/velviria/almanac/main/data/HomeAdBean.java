/*
 * A plain holder that is filled through its setters and passed on as a Serializable object, for
 * example in an Intent extra or a Bundle. Getters exist only for begin_time, expires_time, img and
 * key; the other five fields can be set but are not read back through this class.
 */
package com.velviria.almanac.main.data;

import java.io.Serializable;

/**
 * A home-screen pop-up ad as the server sends it (see ReminderHelper.parseAd): times are in
 * seconds; key names the cached image and the "already shown" flag.
 */
public class HomeAdBean implements Serializable {

    /**
     * Fields are in snake_case, and their accessors keep that spelling (setAction_type,
     * getBegin_time).
     */
    private int action_type;
    private long begin_time;
    private long expires_time;
    private long show_time;
    private long update_time;
    private String img;
    private String link;
    private String title;
    private String key;

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    /**
     * Returns the raw value with no unit conversion, so a caller comparing it with
     * System.currentTimeMillis() must multiply it by 1000 first.
     */
    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getExpires_time() {
        return expires_time;
    }

    public void setExpires_time(long expires_time) {
        this.expires_time = expires_time;
    }

    public void setShow_time(long show_time) {
        this.show_time = show_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
