/*
 * Mutable holder that pairs an item id and a HuangLiItemFactory key with almanac data, plus an
 * optional extra payload.
 */
package app.data;

import com.velviria.almanac.almanac.cesuan.factory.HuangLiItemFactory;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

public class HuangLiItem {
    /**
     * Starts at 1 for every new item, and neither constructor changes it.
     */
    public int state = 1;
    public int itemId;
    public AlmanacData almanacData; // 黄历
    public HuangLiItemFactory.HuangLiItemKey itemKey;
    /**
     * Stays null unless the four-argument constructor supplies it.
     */
    public Object extra = null;

    public HuangLiItem(int itemId, AlmanacData huangLiData, HuangLiItemFactory.HuangLiItemKey key) {
        this.itemId = itemId;
        this.almanacData = huangLiData;
        this.itemKey = key;
    }

    public HuangLiItem(int itemId, AlmanacData huangLiData, HuangLiItemFactory.HuangLiItemKey key, Object extra) {
        this.itemId = itemId;
        this.almanacData = huangLiData;
        this.itemKey = key;
        this.extra = extra;
    }
}
