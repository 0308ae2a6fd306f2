package com.talvavan.pay.model;

import com.google.gson.JsonObject;

/**
 * A service bought for a record: its name, parameters and when it ends (seconds); the product id it
 * was bought as and how ("subscribe" for a subscription), and the order it came with.
 */
public class ServiceModel {
    private String name;
    private JsonObject params;
    private long expiredAt;
    private String serviceId;
    private String type;
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JsonObject getParams() {
        return params;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }
}
