package galmerio.model;

import java.io.Serializable;

/**
 * A lamp group (several lamps lit together) on offer: its pack id, name and thumbnail.
 */
public class GroupLampModel implements Serializable {
    private String pack_id;
    private String name;
    private String lampThumbUrl;

    public String getPack_id() {
        return pack_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLampThumbUrl() {
        return lampThumbUrl;
    }
}
