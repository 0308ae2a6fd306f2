package com.talvavan.pay.model;

/** A payment channel offered for an app: its id and its mark (e.g. google_iap). */
public class PayChannelModel {
    private String id;
    private String mark;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
