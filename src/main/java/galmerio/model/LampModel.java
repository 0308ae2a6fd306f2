package galmerio.model;

import java.io.Serializable;

/**
 * A lamp on offer in the lamp hall. flag 1-4 picks the corner badge (flag_icon its picture);
 * is_show 0 hides the lamp; end_time (seconds, 0 = never) ends the offer.
 */
public class LampModel implements Serializable {
    private String lamp_id;
    private String name;
    private String image;
    private int flag;
    private String flag_icon;
    private long end_time;
    private int is_show;

    public String getLamp_id() {
        return lamp_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public int getFlag() {
        return flag;
    }

    public String getFlag_icon() {
        return flag_icon;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getIs_show() {
        return is_show;
    }
}
