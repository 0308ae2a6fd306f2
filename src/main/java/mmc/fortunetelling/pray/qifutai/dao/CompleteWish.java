package mmc.fortunetelling.pray.qifutai.dao;

import java.io.Serializable;

/** A fulfilled (thanked-for) wish to one of the user's gods: its content, days prayed, and when made and fulfilled (seconds). */
public class CompleteWish implements Serializable {
    private long id;
    private long usergodid;
    private int godid;
    private String content;
    private int total_days;
    private long create_time;
    private long complete_time;

    public long getId() {
        return id;
    }

    public long getUsergodid() {
        return usergodid;
    }

    public int getGodid() {
        return godid;
    }

    public String getContent() {
        return content;
    }

    public int getTotal_days() {
        return total_days;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getComplete_time() {
        return complete_time;
    }
}
