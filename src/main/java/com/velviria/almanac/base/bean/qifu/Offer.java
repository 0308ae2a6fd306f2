package com.velviria.almanac.base.bean.qifu;

/** An offering placed before a god: which one (offerid), its kind and when (ms). */
public class Offer implements java.io.Serializable {
    private Integer offerid;
    private int type;
    private Long create_time;

    public Integer getOfferid() {
        return offerid;
    }

    public void setOfferid(Integer offerid) {
        this.offerid = offerid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }
}
