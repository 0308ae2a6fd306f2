/*
 * BuddhaDataManage.loadUserPropData parses the user/gongping reply into a list of these and keeps
 * it in GodDataManager; when the user is signed out, an empty list is stored instead.
 */
package mmc.fortunetelling.pray.qifutai.dao;

import java.io.Serializable;

/** How many of one offering (offerid) the user holds. */
public class UserGongPing implements Serializable {
    private int offerid;
    private int nums;

    public int getOfferid() {
        return offerid;
    }

    public void setOfferid(int offerid) {
        this.offerid = offerid;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
