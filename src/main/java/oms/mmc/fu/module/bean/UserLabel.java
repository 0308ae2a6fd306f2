package oms.mmc.fu.module.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The name, family member, address and date the user writes on a charm, with the captions shown
 * before them; drawn on the charm's wallpaper, a second person's label in [next].
 */
public class UserLabel implements Serializable {
    public String name;
    public String jiaRen;
    public String addr;
    public String time;
    public String labelName;
    public String labelAddr;
    public String labelTime;
    public UserLabel next;

    /** The label as JSON, the next person's label under "next". */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name).put("jiaRen", jiaRen).put("addr", addr).put("time", time)
                    .put("labelName", labelName).put("labelAddr", labelAddr).put("labelTime", labelTime);
            if (next != null) {
                json.put("next", next.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
