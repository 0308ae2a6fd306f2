package com.velviria.almanac.action.appgm;

/**
 * An online-config value read as JSON, such as {"type":0} for the ad card's ad kind.
 */
public class OnlineDataBean {

    private int type;

    public int getType() {
        return type;
    }
}
