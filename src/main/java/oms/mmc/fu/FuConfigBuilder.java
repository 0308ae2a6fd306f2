/*
 * Holds the fu module's order settings as a fluent builder. Each setter stores its value and
 * returns this so that calls can be chained, and FuConfig keeps the finished builder. Values are
 * neither checked nor copied: a passed table is kept by reference, so later changes to it show
 * through here, and any value never set stays null.
 */
package oms.mmc.fu;

import fuwidget.ClickListener;

/**
 * Settings of the talisman (fu) module: the app and channel ids its orders carry, the product code
 * tables and what a click on its widget opens.
 */
public class FuConfigBuilder {
    /**
     * Passed as the app id of the pay request that the charm page's qingFu builds.
     */
    private String appId;
    private String channelId;
    private String[][] tableA;
    private String[] tableB;
    private String[][] tableC;
    private ClickListener clickListener;

    public String getAppId() {
        return appId;
    }

    public FuConfigBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public FuConfigBuilder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String[][] getTableA() {
        return tableA;
    }

    public FuConfigBuilder setTableA(String[][] tableA) {
        this.tableA = tableA;
        return this;
    }

    public String[] getTableB() {
        return tableB;
    }

    public FuConfigBuilder setTableB(String[] tableB) {
        this.tableB = tableB;
        return this;
    }

    public String[][] getTableC() {
        return tableC;
    }

    public FuConfigBuilder setTableC(String[][] tableC) {
        this.tableC = tableC;
        return this;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public FuConfigBuilder setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
