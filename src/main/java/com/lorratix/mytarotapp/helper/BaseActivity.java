/*
 * Keeps the premium flag in step with Google Play Billing and lets subclasses show or hide premium
 * content through enablePremiumFeatures. verifyPurchaseStatus queries in-app and subscription
 * purchases, and startPurchase fetches a subscription's details and launches the purchase flow.
 * Query results and purchase updates all go through handlePurchase, which saves the flag with
 * Utils.setIsPremium, calls enablePremiumFeatures and acknowledges new purchases. Two fields steer
 * that handler: a callback counter, so the first result without a premium purchase does not revoke
 * premium, and a flag that ignores later results once a premium purchase was seen.
 */
package com.lorratix.mytarotapp.helper;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Replaced by every call to initializeBillingClient, so it holds the most recently created
     * client; onDestroy ends that one.
     */
    private BillingClient billingClient;
    /**
     * Set only by startPurchase and cleared by the next handlePurchase, so dialogs and toasts
     * appear only for the result that follows a user-started purchase.
     */
    private boolean showPurchaseDiag = false;
    /**
     * Counts handlePurchase calls since the last reset; on call 1 a result without a premium sku
     * leaves premium unchanged. For example, verifyPurchaseStatus resets it to 0; the first of its
     * two query results is call 1 and cannot clear premium, but if the second, call 2, also finds
     * none, premium is turned off.
     */
    private int purchaseCallbackCount = 0;
    /**
     * Once set, every later handlePurchase returns early until verifyPurchaseStatus clears it, so
     * a second query without the sku cannot undo premium found by the first.
     */
    private boolean isPremiumPurchaseAlreadyReceived = false;


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the stored flag on every resume, before any billing result arrives.
        enablePremiumFeatures(Utils.getIsPremium(this));
    }

    @Override
    protected void onDestroy() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchaseList) {
        Log.i(TAG, "purchase update received");
        Log.i(TAG, "result response code: " + result.getResponseCode());
        // Updates from the purchase flow are always handled as subscription results.
        handlePurchase(result, purchaseList, BillingClient.SkuType.SUBS);
    }

    /**
     * Builds a new client with this activity as the purchase listener, stores it in the field and
     * connects it; the listener passed in runs when setup finishes.
     */
    private void initializeBillingClient(BillingClientSetupListener billingClientSetupListener) {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.i(TAG, "billing setup debug msg: " + billingResult.getDebugMessage());
                Log.i(TAG, "billing setup response code: " + billingResult.getResponseCode());
                // Runs whatever the response code, so callers get the client even when setup
                // failed.
                billingClientSetupListener.onBillingClientSetup(billingClient);
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "billing service disconnected");
            }
        });
    }

    /**
     * Asks for the details of one subscription sku; a null or empty reply shows an unavailable
     * dialog, otherwise the first detail starts the billing flow.
     */
    private void startSkuQuery(BillingClient billingClient, String skuId) {
        Log.i(TAG, "starting sku query for " + skuId);
        List<String> skuList = new ArrayList<>();
        skuList.add(skuId);
        Log.i(TAG, "showPurchaseDialog: " + showPurchaseDiag);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                            Log.i(TAG, "sku list is empty");
                            showDialog("Subscription is not available at the moment.\nPlease try again later.");
                        } else {
                            Log.i(TAG, "sku list first item: " + skuDetailsList.get(0).getSku());
                            initiatePurchase(billingClient, skuDetailsList.get(0));
                        }
                    }
                });
    }

    private void showDialog(String message) {
        new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar)
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The outcome arrives later through onPurchasesUpdated.
     */
    private void initiatePurchase(BillingClient billingClient, SkuDetails skuDetails) {
        Log.i(TAG, "launching billing flow for sku: " + skuDetails.getSku());
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        billingClient.launchBillingFlow(this, params);
    }

    private void handlePurchase(BillingResult result, List<Purchase> purchaseList, String skuType) {
        // Counted before the null check, so even a null result uses up the first-call grace.
        purchaseCallbackCount++;
        if (result == null) {
            Log.i(TAG, "billing result is null");
            return;
        }
        if(isPremiumPurchaseAlreadyReceived){
            Log.i(TAG, "premium purchase is already received so no need to handle this purchase status");
            return;
        }
        // Copied and cleared so that only this one result may show a dialog or toast.
        boolean tempShoDialog = showPurchaseDiag;
        showPurchaseDiag = false;
        Log.i(TAG, "showPurchaseDialog: " + tempShoDialog);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            Log.i(TAG, "purchase list size: " + purchaseList.size());
            if (!purchaseList.isEmpty()) {
                for (Purchase purchase : purchaseList) {
                    // Any of these four skus counts as premium; the first match saves the flag and
                    // returns, so later purchases in the list are not examined.
                    if (purchase.getSku().equalsIgnoreCase("my_tarot_app_premium")
                            || purchase.getSku().equalsIgnoreCase("psychicsreading_sub_monthly")
                            || purchase.getSku().equalsIgnoreCase("psychicsreading_sub_6monthly")
                            || purchase.getSku().equalsIgnoreCase("psychicsreading_sub_yearly")) {
                        Log.i(TAG, purchase.getSku() + " purchase found");
                        Utils.setIsPremium(this, true);
                        Log.i(TAG, "calling enablePremiumFeatures: true");
                        enablePremiumFeatures(true);
                        isPremiumPurchaseAlreadyReceived = true;
                        if (tempShoDialog) {
                            showDialog("Congratulations!\nYour subscription is successful.");
                        }
                        // Only unacknowledged purchases are acknowledged, and the acknowledgement
                        // response is only logged.
                        if (!purchase.isAcknowledged()) {
                            acknowledgePurchase(billingClient, purchase);
                        } else {
                            Log.i(TAG, purchase.getSku() + " purchase already acknowledged");
                        }
                        return;
                    }
                }
                Log.i(TAG, "expected skus not found in purchase list for " + skuType);
                // A list without a premium sku clears premium only if this is not the first
                // handled result since the last reset.
                if(purchaseCallbackCount ==1){
                    Log.i(TAG, "this is first purchase handle callback so not setting premium as false");
                }else {
                    Log.i(TAG, "calling enablePremiumFeatures: false");
                    enablePremiumFeatures(false);
                    Utils.setIsPremium(this, false);
                }
            } else {
                Log.i(TAG, "purchase status: purchase list is empty");
                if (purchaseCallbackCount == 1) {
                    Log.i(TAG, "purchaseCallback Count is 0 so not setting premium as false");
                } else {
                    enablePremiumFeatures(false);
                    Utils.setIsPremium(this, false);
                    if (tempShoDialog) {
                        Toast.makeText(this, "No subscription information received", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "purchase status: purchase is cancelled");
            if (tempShoDialog) {
                showDialog("Subscription purchase was cancelled");
            }
        } else {
            Log.i(TAG, "purchase debug msg: " + result.getDebugMessage());
            if (tempShoDialog) {
                Toast.makeText(this, "Sorry, some problem occurred during your purchase", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Does nothing but log when the client is missing or not ready, leaving the purchase
     * unacknowledged.
     */
    private void acknowledgePurchase(BillingClient billingClient, Purchase purchase) {
        Log.i(TAG, "acknowledging purchase for sku: " + purchase.getSku());
        if (billingClient != null && billingClient.isReady()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.i(TAG, "purchase acknowledge status: " + billingResult.getResponseCode());
                        }
                    });
        } else {
            Log.i(TAG, "billing client is null or not ready. Couldn't acknowledge the purchase");
        }
    }

    /**
     * Resets the handler state, then runs two queries, each on its own new client; each query
     * waits for its own setup, so either result may be handled first.
     */
    protected void verifyPurchaseStatus() {
        purchaseCallbackCount = 0;
        isPremiumPurchaseAlreadyReceived = false;
        verifyPurchase(BillingClient.SkuType.INAPP);
        verifyPurchase(BillingClient.SkuType.SUBS);
    }

    private void verifyPurchase(final String skuType) {
        initializeBillingClient(new BillingClientSetupListener() {
            @Override
            public void onBillingClientSetup(BillingClient billingClient) {
                // queryPurchases returns its result directly, and that result is passed straight
                // to the shared handler.
                Purchase.PurchasesResult result = billingClient.queryPurchases(skuType);
                Log.i(TAG, "query purchases result response code: " + result.getResponseCode());
                handlePurchase(result.getBillingResult(), result.getPurchasesList(), skuType);
            }
        });
    }

    /**
     * Setting the counter to 1 means the next result is not treated as the first, so an empty or
     * non-matching result after a purchase clears premium. A ready client is reused; otherwise a
     * new one is set up before the query.
     */
    public void startPurchase(final String sku) {
        purchaseCallbackCount = 1;
        Log.i(TAG, "starting purchase");
        showPurchaseDiag = true;
        if (billingClient == null || !billingClient.isReady()) {
            initializeBillingClient(new BillingClientSetupListener() {
                @Override
                public void onBillingClientSetup(BillingClient billingClient) {
                    startSkuQuery(billingClient, sku);
                }
            });
        } else {
            startSkuQuery(billingClient, sku);
        }
    }

    //child class must implement this to show or hide the premium content in UI
    protected abstract void enablePremiumFeatures(boolean isFullLoad);

    /**
     * Called once a client's setup finishes, with that client.
     */
    public interface BillingClientSetupListener {
        void onBillingClientSetup(BillingClient client);
    }
}
