/*
 * Stand-in for the in-app billing library (com.anjlab.android.iab.v3): a billing service that is
 * available and initialised, owns nothing and completes no purchase.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /**
     * Posts onBillingInitialized without binding any service; the library reports it once
     * connected to Google Play billing.
     */
    public BillingProcessor(Context context, String licenseKey, final IBillingHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onBillingInitialized();
            }
        });
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return true;
    }

    /** none are owned */
    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>();
    }

    public TransactionDetails getSubscriptionTransactionDetails(String productId) {
        return null;
    }

    /**
     * Only a null check; the library also verifies the purchase signature.
     */
    public boolean isValidTransactionDetails(TransactionDetails details) {
        return details != null;
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        return null;
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }

    /** no purchase flow starts */
    public boolean subscribe(Activity activity, String productId) {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }
}
