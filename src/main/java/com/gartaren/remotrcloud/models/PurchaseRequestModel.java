/*
 * Mutable body describing one purchase for the backend: order and product ids, purchase time,
 * token, a sandbox flag, currency and a normalized price, each under its snake_case key. Callers
 * fill it through setters; only currency and price also have getters.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * A Play purchase sent to the backend for verification.
 */
public class PurchaseRequestModel {

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("product_id")
    public String productId;

    /**
     * A long, so Gson writes it as a plain JSON number; no unit conversion happens here.
     */
    @SerializedName("purchase_time")
    public long purchaseTime;

    @SerializedName("purchase_token")
    public String purchaseToken;

    /**
     * A primitive, so an unset flag is written as false rather than left out.
     */
    @SerializedName("sandbox")
    public boolean sandbox;

    @SerializedName("currency_code")
    public String currencyCode;

    /**
     * A double written as a JSON number exactly as set; an unset price goes out as 0.0.
     */
    @SerializedName("price_normalized")
    public double priceNormalized;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public double getPriceNormalized() {
        return priceNormalized;
    }

    public void setPriceNormalized(double priceNormalized) {
        this.priceNormalized = priceNormalized;
    }
}
