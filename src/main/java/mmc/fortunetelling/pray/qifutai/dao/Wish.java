/*
 * Serializable bean for one wish, with plain getters and setters that do no checks. usergodid (a
 * long) picks the user's enshrined god, while godid (an int) picks the god itself; this is the
 * same pair that WishHttpClient.createWish and reWish send.
 */
package mmc.fortunetelling.pray.qifutai.dao;

import java.io.Serializable;

/** A wish made to one of the user's gods (usergodid): its name and content, made at create_time (seconds). */
public class Wish implements Serializable {
    /**
     * A long here; queryWish takes the wish id as a long, but reWish and fetchWish take an int.
     */
    private long id;
    private String userid;
    private String userName;
    private String content;
    private long create_time;
    private int godid;
    private long usergodid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /** The wish's name, as entered with it. */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getGodid() {
        return godid;
    }

    public void setGodid(int godid) {
        this.godid = godid;
    }

    public long getUsergodid() {
        return usergodid;
    }

    public void setUsergodid(long usergodid) {
        this.usergodid = usergodid;
    }
}
