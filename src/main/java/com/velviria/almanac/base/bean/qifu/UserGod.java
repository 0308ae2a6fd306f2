/*
 * Holds one enshrined god's state for the worship screens. It is filled either field by field
 * through the setters or all at once by the long constructor. Each offering kind is kept as an id
 * with its placement time, alongside the merit counters, the day counters and the treasure text.
 * The offering field separately keeps the server's list of Offer objects. No method computes
 * anything: every getter returns its field as stored and every setter overwrites it.
 */
package com.velviria.almanac.base.bean.qifu;

/**
 * A god the user worships: the offerings placed (incense, candles, fruit, flowers, set, cup, wall)
 * with when each was placed (ms), the hearts and merit earned, the day counts and the treasure (JSON).
 */
public class UserGod implements java.io.Serializable {
    private long id;
    private int godid;
    private int wishid;
    /**
     * Each offering slot is an id paired with the time it was placed, in the same unit as the
     * constructor's times. An id of -1 marks an empty slot, so a time paired with it has no
     * meaning.
     */
    private int xiangId;
    private long xiangTime;
    private int lazhuId;
    private long lazhuTime;
    private int friutId;
    private long friutTime;
    private int flowerId;
    private long flowerTime;
    private int taocanId;
    private long taocanTime;
    private int cupId;
    private long cupTime;
    private int wallId;
    private long wallTime;
    private int hearts;
    private int continue_days;
    private int total_days;
    private int stop_days;
    /**
     * The long constructor does not set this field, so it stays 0 on records built that way.
     */
    private int god_fude;
    private long update_time;
    private long create_time;
    private String treasure;
    /**
     * The time of the last merit, as passed to the long constructor.
     */
    private long fude_time;
    private int is_init;
    /**
     * Has a setter but no getter. It starts at 0 under both constructors.
     */
    private int is_complete;
    private int state;
    private int lampId;
    private long lampTime;
    private int baoId;
    private long baoTime;
    /**
     * Starts as an empty list under both constructors, so getOffering gives a list even when
     * nothing else assigns this field.
     */
    private java.util.List<Offer> offering = new java.util.ArrayList<>();

    /**
     * Leaves every number at 0 and every string null. Only offering gets a value, its empty list
     * from the field initializer.
     */
    public UserGod() {
    }

    /**
     * A locally made record (times in seconds): the hearts, whether it is newly enshrined (is_init 1), the
     * day counts and the last merit time, then each offering
     * slot as (id, time) with id -1 for an empty slot, the state and the treasure.
     */
    public UserGod(long id, int godid, int hearts, long update_time, int is_init, long create_time, int wishid,
                   int continue_days, int total_days, int stop_days, long fude_time, int xiangId, long xiangTime,
                   int lazhuId, long lazhuTime, int friutId, long friutTime, int flowerId, long flowerTime,
                   int taocanId, long taocanTime, int cupId, long cupTime, int state, int wallId, long wallTime,
                   String treasure, int lampId, long lampTime, int baoId, long baoTime) {
        // Arguments are matched purely by position, and many neighbouring parameters are int or
        // long. A swapped pair, such as a slot's id and the state, still compiles and silently
        // stores wrong values, so keep callers in the parameter order above.
        this.id = id; this.godid = godid; this.hearts = hearts; this.update_time = update_time;
        this.continue_days = continue_days; this.create_time = create_time; this.wishid = wishid;
        this.total_days = total_days; this.stop_days = stop_days; this.is_init = is_init; this.fude_time = fude_time;
        this.xiangId = xiangId; this.xiangTime = xiangTime; this.lazhuId = lazhuId; this.lazhuTime = lazhuTime;
        this.friutId = friutId; this.friutTime = friutTime; this.flowerId = flowerId; this.flowerTime = flowerTime;
        this.taocanId = taocanId; this.taocanTime = taocanTime; this.cupId = cupId; this.cupTime = cupTime;
        this.state = state; this.wallId = wallId; this.wallTime = wallTime; this.treasure = treasure;
        // god_fude and is_complete are not assigned here, and offering keeps its empty list.
        this.lampId = lampId; this.lampTime = lampTime; this.baoId = baoId; this.baoTime = baoTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getGodid() {
        return godid;
    }

    public void setGodid(int godid) {
        this.godid = godid;
    }

    public int getWishid() {
        return wishid;
    }

    public void setWishid(int wishid) {
        this.wishid = wishid;
    }

    public int getXiangId() {
        return xiangId;
    }

    public void setXiangId(int xiangId) {
        this.xiangId = xiangId;
    }

    public long getXiangTime() {
        return xiangTime;
    }

    public void setXiangTime(long xiangTime) {
        this.xiangTime = xiangTime;
    }

    public int getLazhuId() {
        return lazhuId;
    }

    public void setLazhuId(int lazhuId) {
        this.lazhuId = lazhuId;
    }

    public long getLazhuTime() {
        return lazhuTime;
    }

    public void setLazhuTime(long lazhuTime) {
        this.lazhuTime = lazhuTime;
    }

    public int getFriutId() {
        return friutId;
    }

    public void setFriutId(int friutId) {
        this.friutId = friutId;
    }

    public long getFriutTime() {
        return friutTime;
    }

    public void setFriutTime(long friutTime) {
        this.friutTime = friutTime;
    }

    public int getFlowerId() {
        return flowerId;
    }

    public void setFlowerId(int flowerId) {
        this.flowerId = flowerId;
    }

    public long getFlowerTime() {
        return flowerTime;
    }

    public void setFlowerTime(long flowerTime) {
        this.flowerTime = flowerTime;
    }

    public int getTaocanId() {
        return taocanId;
    }

    public void setTaocanId(int taocanId) {
        this.taocanId = taocanId;
    }

    public long getTaocanTime() {
        return taocanTime;
    }

    public void setTaocanTime(long taocanTime) {
        this.taocanTime = taocanTime;
    }

    public int getCupId() {
        return cupId;
    }

    public void setCupId(int cupId) {
        this.cupId = cupId;
    }

    public long getCupTime() {
        return cupTime;
    }

    public void setCupTime(long cupTime) {
        this.cupTime = cupTime;
    }

    public int getWallId() {
        return wallId;
    }

    public void setWallId(int wallId) {
        this.wallId = wallId;
    }

    public long getWallTime() {
        return wallTime;
    }

    public void setWallTime(long wallTime) {
        this.wallTime = wallTime;
    }

    public int getHearts() {
        return hearts;
    }

    public void setHearts(int hearts) {
        this.hearts = hearts;
    }

    public int getContinue_days() {
        return continue_days;
    }

    public void setContinue_days(int continue_days) {
        this.continue_days = continue_days;
    }

    public int getTotal_days() {
        return total_days;
    }

    public void setTotal_days(int total_days) {
        this.total_days = total_days;
    }

    public int getStop_days() {
        return stop_days;
    }

    public void setStop_days(int stop_days) {
        this.stop_days = stop_days;
    }

    public int getGod_fude() {
        return god_fude;
    }

    public void setGod_fude(int god_fude) {
        this.god_fude = god_fude;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getTreasure() {
        return treasure;
    }

    public void setTreasure(String treasure) {
        this.treasure = treasure;
    }

    /** When the god was enshrined (seconds). */
    public long getCreate_time() {
        return create_time;
    }

    /** 1 while the god is newly enshrined and no wish was made to it yet. */
    public int getIs_init() {
        return is_init;
    }

    public void setIs_init(int is_init) {
        this.is_init = is_init;
    }

    /** 1 once the god's wish is fulfilled. */
    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    /** The offerings on the altar as the server lists them. */
    public java.util.List<Offer> getOffering() {
        // Returns the list object held by this record, not a copy. Changes a caller makes through
        // it change the record.
        return offering;
    }
}
