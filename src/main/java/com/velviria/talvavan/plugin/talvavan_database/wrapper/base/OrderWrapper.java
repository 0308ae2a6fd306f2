/*
 * Holds one order row as plain mutable fields, each with a getter and setter and no checks, so
 * every field is null until set.
 */
package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

/** One stored order row: a service a contact has bought. */
public class OrderWrapper {
    /**
     * Shares its name with ContactWrapper's contactId field, as contact_digest below shares
     * ContactWrapper's contact_digest.
     */
    private String contactId;
    private String contact_digest;
    private String orderId;
    /**
     * Kept as a String; this class neither parses nor checks it, and extendInfo is handled the
     * same way.
     */
    private String service;
    private String extendInfo;
    private String appId;
    private String extra;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContact_digest() {
        return contact_digest;
    }

    public void setContact_digest(String contact_digest) {
        this.contact_digest = contact_digest;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
