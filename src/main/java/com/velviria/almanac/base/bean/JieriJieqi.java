package com.velviria.almanac.base.bean;

import com.velviria.almanac.module.db.jishi.JishiMap;

/** A festival or solar term as a note row: its name and its day (epoch seconds). */
public class JieriJieqi extends JishiMap {
    private String name;
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
