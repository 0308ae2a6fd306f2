/*
 * Serializable bean carrying what a consecration screen needs, with plain getters and setters that
 * check nothing, so null or empty values pass through as given. The list_id, r_id, r_name,
 * r_image, r_type and end_time fields match the parameters WishHttpClient.createGongFeng posts to
 * place a lamp or treasure on a user's god. limit_offering_data sits beside the is_limit_offering
 * flag, and nothing here ties the two together, so a caller can set one without the other.
 */
package mmc.fortunetelling.pray.qifutai.dao;

import java.io.Serializable;
import java.util.List;

/**
 * What a consecration (gongfeng) screen is opened with: the bought item (lamp or treasure), its
 * list id and end time, and the gods a limited offering goes to.
 */
public class GongFengData implements Serializable {
    private String list_id;
    /**
     * Kept as a long and posted unchanged as end_time by createGongFeng; this class fixes no unit
     * for it.
     */
    private long end_time;
    private String r_id;
    private String r_name;
    private String r_image;
    /**
     * The item kind is text, not a number, matching the String rType that createGongFeng posts.
     */
    private String r_type;
    private boolean is_limit_offering;
    private List<OfferingDataBean> limit_offering_data;
    /**
     * Held as a String, so code that needs it as a number must parse it first.
     */
    private String fudeNum;

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getR_id() {
        return r_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public String getR_image() {
        return r_image;
    }

    public void setR_image(String r_image) {
        this.r_image = r_image;
    }

    public String getR_type() {
        return r_type;
    }

    public void setR_type(String r_type) {
        this.r_type = r_type;
    }

    public boolean isIs_limit_offering() {
        return is_limit_offering;
    }

    public void setIs_limit_offering(boolean is_limit_offering) {
        this.is_limit_offering = is_limit_offering;
    }

    public List<OfferingDataBean> getLimit_offering_data() {
        return limit_offering_data;
    }

    public void setLimit_offering_data(List<OfferingDataBean> limit_offering_data) {
        this.limit_offering_data = limit_offering_data;
    }

    public String getFudeNum() {
        return fudeNum;
    }

    public void setFudeNum(String fudeNum) {
        this.fudeNum = fudeNum;
    }

    /** One god of a limited offering. */
    public static class OfferingDataBean implements Serializable {
        /**
         * All three ids are Strings here, while God.getId is an Integer, so matching an entry to a
         * God needs a conversion.
         */
        private String lamp_id;
        private String god_image;
        private String godid;

        public String getLamp_id() {
            return lamp_id;
        }

        public void setLamp_id(String lamp_id) {
            this.lamp_id = lamp_id;
        }

        public String getGod_image() {
            return god_image;
        }

        public void setGod_image(String god_image) {
            this.god_image = god_image;
        }

        public String getGodid() {
            return godid;
        }

        public void setGodid(String godid) {
            this.godid = godid;
        }
    }
}
