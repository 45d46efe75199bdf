/** Stand-in for Google Play Billing's Purchase: one owned sku, its token and whether it was acknowledged. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    private final String skuType;
    private final String purchaseToken;
    private volatile boolean acknowledged = false;

    Purchase(String sku, String skuType, String purchaseToken) {
        this.sku = sku;
        this.skuType = skuType;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    String getSkuType() {
        return skuType;
    }

    /**
     * Real Play Billing purchases have no setter, and their acknowledgement is read from the
     * purchase JSON, while here it is flipped in place.
     */
    void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
