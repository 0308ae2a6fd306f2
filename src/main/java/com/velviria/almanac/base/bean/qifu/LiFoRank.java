/*
 * A plain holder for one god's row in the worship ranking, with one getter and setter per field
 * and no logic.
 */
package com.velviria.almanac.base.bean.qifu;

/** One god in the worship ranking: merit received, how many joined, the top users (JSON) and the faction. */
public class LiFoRank implements java.io.Serializable {
    private int god_id;
    /**
     * A Long, so it is null until set, and unboxing it then throws. count is a primitive and
     * starts at 0.
     */
    private Long hearts;
    private long count;
    /**
     * Holds the top users as JSON text. Whoever reads it has to parse it.
     */
    private String users;
    private int faction;

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public Long getHearts() {
        return hearts;
    }

    public void setHearts(Long hearts) {
        this.hearts = hearts;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public int getFaction() {
        return faction;
    }

    public void setFaction(int faction) {
        this.faction = faction;
    }
}
