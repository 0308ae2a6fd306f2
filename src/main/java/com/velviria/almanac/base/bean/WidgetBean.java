/*
 * Holds a user widget's stored row and turns its JSON settings into the settings object of its
 * kind. The setters fill the fields, and each typed getter hands config to configAs, which parses
 * it with GsonUtils into the class asked for. No getter checks type, so the caller must choose the
 * getter that fits the widget's kind. For example, a lamp widget's config read through
 * getWoodFishConfig is still parsed, as a WoodenFishConfig.
 */
package com.velviria.almanac.base.bean;

import com.talvavan.pay.model.RecordModel;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.util.res.GsonUtils;

/**
 * A home-screen widget the user made: id (-1 before it is saved), name, type, size, preview icon
 * and its settings as JSON; the typed getters read those settings for each kind of widget.
 */
public class WidgetBean {
    private int id = -1;
    private String name;
    private String type;
    private String config;
    private byte[] icon;
    private int size;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns null in two cases: when config is null or empty, and when the parse throws a
     * RuntimeException. Callers of every typed getter therefore have to handle null.
     */
    private <T> T configAs(Class<T> type) {
        if (config == null || config.isEmpty()) return null;
        try {
            return GsonUtils.fromJson(config, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public LampWidgetConfig getLampConfig() {
        return configAs(LampWidgetConfig.class);
    }

    public FuWidgetConfig getDalroZaConfig() {
        return configAs(FuWidgetConfig.class);
    }

    public WoodenFishConfig getWoodFishConfig() {
        return configAs(WoodenFishConfig.class);
    }

    public LingQianWidgetConfig getLingQianConfig() {
        return configAs(LingQianWidgetConfig.class);
    }

    public ShengXiaoWidgetConfig getShengXiaoWidgetConfig() {
        return configAs(ShengXiaoWidgetConfig.class);
    }

    /**
     * This getter and getBaZiConfig parse the same config text into the same RecordModel class, so
     * they give equal results for one widget.
     */
    public RecordModel getElreVanConfig() {
        return configAs(RecordModel.class);
    }

    public RecordModel getBaZiConfig() {
        return configAs(RecordModel.class);
    }

    public UserGod getQiFuConfig() {
        return configAs(UserGod.class);
    }
}
