package oms.mmc.fortunetelling.independent.base.bean;

/** Extra settings a Ziwei pay can hand to PayHelper.fillParams; no caller reads any of them yet. */
public class ZiWeiMorePayConfig {
}
