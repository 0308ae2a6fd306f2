package galmerio.model;

import java.io.Serializable;
import java.util.List;

/**
 * One lamp the user has lit, as the server's "my lamps" list gives it (read with Gson): the lamp,
 * its owner and wish, its end time in seconds, its fude offering and the gods of a limited offering.
 */
public class MyLampModel implements Serializable {
    private String lamp_id;
    private String list_id;
    private String user_id;
    private String lamp_name;
    private String image;
    private String god_name;
    private String wish_bless;
    private String target;
    private String end_time;
    private String offering_fude;
    private String advise_offering;
    private boolean is_limit_offering;
    private List<OfferingDataBean> limit_offering_data;

    public String getLamp_id() {
        return lamp_id;
    }

    public void setLamp_id(String lamp_id) {
        this.lamp_id = lamp_id;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLamp_name() {
        return lamp_name;
    }

    public void setLamp_name(String lamp_name) {
        this.lamp_name = lamp_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGod_name() {
        return god_name;
    }

    public void setGod_name(String god_name) {
        this.god_name = god_name;
    }

    public String getWish_bless() {
        return wish_bless;
    }

    public void setWish_bless(String wish_bless) {
        this.wish_bless = wish_bless;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getOffering_fude() {
        return offering_fude;
    }

    public void setOffering_fude(String offering_fude) {
        this.offering_fude = offering_fude;
    }

    public String getAdvise_offering() {
        return advise_offering;
    }

    public void setAdvise_offering(String advise_offering) {
        this.advise_offering = advise_offering;
    }

    public boolean getIs_limit_offering() {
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

    /** One god of a limited-time offering. */
    public static class OfferingDataBean implements Serializable {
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
