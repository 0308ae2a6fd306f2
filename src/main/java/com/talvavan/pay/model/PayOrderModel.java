/*
 * Holds an order's id, status and pay module as plain fields with getters and setters;
 * ZwPayOrderModel extends it with the ziwei order details.
 */
package com.talvavan.pay.model;

/** An order made for a payment. */
public class PayOrderModel {
    private String orderId;
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** The pay module the order was made for (e.g. "vip"). */
    private PayModule payModule;

    public PayModule getPayModule() {
        return payModule;
    }

    public void setPayModule(PayModule payModule) {
        this.payModule = payModule;
    }

    /**
     * Only the module's name is kept; payModule stays null until it is set.
     */
    public static class PayModule {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
