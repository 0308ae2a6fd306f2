package com.talvavan.pay.bean;

/**
 * A Google Play product as the pay screens show it: id, price text, price in micros and currency.
 */
public class GmProductDetails {
    private String productId;
    private String price;
    private long priceAmountMicros;
    private String priceCurrencyCode;

    public GmProductDetails(String productId, String price, long priceAmountMicros, String priceCurrencyCode) {
        this.productId = productId;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
