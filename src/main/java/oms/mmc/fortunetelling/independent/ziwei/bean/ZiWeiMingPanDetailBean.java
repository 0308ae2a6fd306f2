package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.io.Serializable;

/** One palace's detailed reading of a chart analysis page; the pages hand it on but read none of it. */
public class ZiWeiMingPanDetailBean implements Serializable {
}
