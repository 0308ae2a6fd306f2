package com.velviria.almanac.base.bean.qifu;

/**
 * A god the user worships: the offerings placed (incense, candles, fruit, flowers, set, cup, wall)
 * with when each was placed (ms), the hearts and merit earned, the day counts and the treasure (JSON).
 */
public class UserGod implements java.io.Serializable {
    private long id;
    private int godid;
    private String wishid;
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
    private int god_fude;
    private long update_time;
    private long create_time;
    private String treasure;
    private java.util.List<Offer> offering = new java.util.ArrayList<>();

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

    public String getWishid() {
        return wishid;
    }

    public void setWishid(String wishid) {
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

    /** The offerings on the altar as the server lists them. */
    public java.util.List<Offer> getOffering() {
        return offering;
    }
}
