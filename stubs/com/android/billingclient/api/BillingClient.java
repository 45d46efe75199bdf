/**
 * Stand-in for Google Play Billing's BillingClient: connects at once, answers queries from a
 * process-wide table of owned purchases, and runs billing flows that end unpaid unless a test
 * asks otherwise.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    // Shared by every client of the process, so a test can set it before the app makes its clients.
    private static final Object LOCK = new Object();
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static Integer nextFlowCode = null;
    private static int tokenCounter = 0;

    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored, and build() accepts a null listener, where Play Billing's
        // build() throws.
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        // Calls back before returning; Play Billing reports setup asynchronously.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> found = new ArrayList<>();
        synchronized (LOCK) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getSkuType().equals(skuType)) {
                    found.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), found);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        if (params.getSkusList() != null) {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(sku, params.getSkuType()));
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    /**
     * Runs the whole flow at once: the result is returned and also passed to the
     * PurchasesUpdatedListener. Without a test's setNextFlowForTest it ends in BILLING_UNAVAILABLE.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code;
        List<Purchase> purchases = null;
        synchronized (LOCK) {
            code = nextFlowCode != null ? nextFlowCode : BillingResponseCode.BILLING_UNAVAILABLE;
            nextFlowCode = null;
            if (code == BillingResponseCode.OK) {
                SkuDetails details = params.getSkuDetails();
                Purchase purchase = new Purchase(details.getSku(), details.getType(), newToken());
                ownedPurchases.add(purchase);
                purchases = new ArrayList<>(Collections.singletonList(purchase));
            }
        }
        BillingResult result = new BillingResult(code,
                code == BillingResponseCode.OK ? "" : "billing flow ended with code " + code);
        if (listener != null) {
            // Runs before launchBillingFlow returns; Play Billing calls this later, after its
            // purchase screen.
            listener.onPurchasesUpdated(result, purchases);
        }
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        boolean found = false;
        synchronized (LOCK) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.setAcknowledged(true);
                    found = true;
                }
            }
        }
        BillingResult result = found
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "unknown purchase token");
        responseListener.onAcknowledgePurchaseResponse(result);
    }

    /**
     * For tests only: replaces the owned purchases with unacknowledged subscriptions of these skus.
     * With no skus it clears them.
     */
    public static void setOwnedPurchasesForTest(String... skus) {
        synchronized (LOCK) {
            ownedPurchases.clear();
            for (String sku : skus) {
                ownedPurchases.add(new Purchase(sku, SkuType.SUBS, newToken()));
            }
        }
    }

    /**
     * For tests only: the next launchBillingFlow, once, ends with this code (with OK it adds a
     * purchase of the flow's sku). After that, flows end unpaid again.
     */
    public static void setNextFlowForTest(int responseCode) {
        synchronized (LOCK) {
            nextFlowCode = responseCode;
        }
    }

    private static String newToken() {
        tokenCounter++;
        return "token-" + tokenCounter;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // Does nothing; Play Billing's build() throws unless this was called.
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
