package com.talvavan.elrevan.lib.system.bean;

/** The order server's answer about one order: the page (next) that shows its details. */
public class OnlineDetailBean {
    private String next;

    public String getNext() {
        return next;
    }
}
