/*
 * Carries one ranking row between the server's data and the ranking screens, with one getter and
 * setter per field and no logic. hearts and user_heart are Integer, so they stay null until
 * something sets them, and unboxing them into an int then throws. The primitive fields start at 0
 * instead.
 */
package com.velviria.almanac.base.bean.qifu;

/** One line of a merit ranking: the user, the merit (hearts) and the counts, and whether it is the viewer (is_user 1). */
public class BaseRank implements java.io.Serializable {
    private int god_id;
    private long user_id;
    private Integer hearts;
    private String nickname;
    private String avatar;
    private int user_num;
    private Integer user_heart;
    private int is_user;

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * May be null (see the field). Check it before doing arithmetic or comparisons.
     */
    public Integer getHearts() {
        return hearts;
    }

    public void setHearts(Integer hearts) {
        this.hearts = hearts;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    /**
     * Also nullable. This value is separate from hearts.
     */
    public Integer getUser_heart() {
        return user_heart;
    }

    public void setUser_heart(Integer user_heart) {
        this.user_heart = user_heart;
    }

    public int getIs_user() {
        return is_user;
    }

    /**
     * Readers compare this with 1 to find the viewer's own row. Any other value marks another
     * user.
     */
    public void setIs_user(int is_user) {
        this.is_user = is_user;
    }
}
