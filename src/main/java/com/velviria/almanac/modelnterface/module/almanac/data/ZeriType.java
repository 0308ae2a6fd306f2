package com.velviria.almanac.modelnterface.module.almanac.data;

import java.io.Serializable;

/**
 * A matter to pick days for (嫁娶, 入宅 ...): its name, its number in the matter list, whether it is
 * looked for among a day's 宜 (else among its 忌), and whether it concerns two people (marriage, which
 * asks for both birth dates). shownName is the label shown for it when that differs from name.
 */
public class ZeriType implements Serializable {

    public String name;
    public int id;
    public boolean isYi;
    public boolean isDouble;
    public String shownName;

    public ZeriType(String name, int id, boolean isYi, boolean isDouble) {
        this.name = name;
        this.id = id;
        this.isYi = isYi;
        this.isDouble = isDouble;
        this.shownName = name;
    }
}
