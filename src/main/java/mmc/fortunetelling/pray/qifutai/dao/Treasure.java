package mmc.fortunetelling.pray.qifutai.dao;

import java.io.Serializable;

/** What a user's god holds, parsed from its treasure JSON: a lamp slot and a treasure slot. */
public class Treasure implements Serializable {
    private Item lamp;
    private Item treasure;

    public Item getLamp() {
        return lamp;
    }

    public Item getTreasure() {
        return treasure;
    }

    /** One slot: the bought item's list id, id, name and image (no image means the slot is empty). */
    public static class Item implements Serializable {
        private String list_id;
        private int r_id;
        private String r_name;
        private String r_image;

        public String getList_id() {
            return list_id;
        }

        public int getR_id() {
            return r_id;
        }

        public String getR_name() {
            return r_name;
        }

        public String getR_image() {
            return r_image;
        }
    }
}
