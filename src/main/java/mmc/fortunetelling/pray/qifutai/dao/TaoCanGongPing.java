package mmc.fortunetelling.pray.qifutai.dao;

import java.io.Serializable;

/**
 * One offering inside a package (taocan) offering's packages_list: its offer id and its kind
 * (type), e.g. the incense or the lamp of the package.
 */
public class TaoCanGongPing implements Serializable {
    private Integer offerid;
    private Integer type;

    public Integer getOfferid() {
        return offerid;
    }

    public void setOfferid(Integer offerid) {
        this.offerid = offerid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
