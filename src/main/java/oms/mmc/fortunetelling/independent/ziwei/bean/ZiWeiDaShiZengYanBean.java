package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.io.Serializable;

/** The master's words (dashi zengyan) of a chart analysis; its page hands it on but reads none of it. */
public class ZiWeiDaShiZengYanBean implements Serializable {
}
