// Stand-in for Google Play Billing 4: a store that answers through the main looper. It starts with no products and no
// purchases, and answers unpaid; only a test puts products in it (products) or sets a purchase paid (paid).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    /** Product id to price. */
    public static final Map<String, String> products = new LinkedHashMap<>();
    public static final List<Purchase> purchases = new ArrayList<>();
    public static boolean paid;
    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always reports setup OK without binding to Play, so onBillingServiceDisconnected is never
     * called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(OK));
    }

    /** Closes the connection: answers not yet delivered are dropped. */
    public void endConnection() {
        main.removeCallbacksAndMessages(null);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            if (products.containsKey(sku)) {
                details.add(new SkuDetails(sku, products.get(sku)));
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(OK, details));
    }

    /**
     * skuType is ignored and every owned purchase comes back; Play Billing returns only that
     * type's.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>(purchases);
        main.post(() -> responseListener.onQueryPurchasesResponse(OK, owned));
    }

    /**
     * No purchase screen is shown; while paid is false the listener gets USER_CANCELED with a null
     * list.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paid) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
            return OK;
        }
        Purchase purchase = new Purchase(params.skuDetails.getSku(), "token-" + System.nanoTime());
        purchases.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(OK, Collections.singletonList(purchase)));
        return OK;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(OK));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        purchases.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        main.post(() -> responseListener.onConsumeResponse(OK, params.purchaseToken));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No checks here; Play Billing's build throws without a listener or without
         * enablePendingPurchases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }
}
