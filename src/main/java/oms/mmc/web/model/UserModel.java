package oms.mmc.web.model;

/** An order made on the web pay pages, with the person it was made for. */
public class UserModel {
    private String orderId;
    private String productKey;
    private String userName;
    private String displayName;
    private String extraInfo;
    /** Seconds since the epoch. */
    private long orderTime;

    public String getOrderId() {
        return orderId;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public long getOrderTime() {
        return orderTime;
    }
}
