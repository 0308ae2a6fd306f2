package com.velviria.almanac.almanac.cesuan.factory;

/**
 * The kinds of huangli cards; a card builds its cache keys from its kind's name.
 */
public class HuangLiItemFactory {

    public enum HuangLiItemKey {
        ITEM_ZIXUN,
        ITEM_HOT_ZIXUN,
        ITEM_YUYIN
    }
}
