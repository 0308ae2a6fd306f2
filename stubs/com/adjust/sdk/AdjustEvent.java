// Stand-in for the Adjust SDK (com.adjust.sdk, not served): one event to track, with optional revenue and order id.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;
    Double revenue;
    String currency;
    String orderId;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return eventToken + (revenue != null ? " revenue=" + revenue + " " + currency : "") + (orderId != null ? " order=" + orderId : "");
    }
}
