/*
 * Stand-in for the in-app billing library (com.anjlab.android.iab.v3): a billing service that is
 * available and initialised, owns nothing and completes no purchase. Members keep the one-letter
 * names the app calls.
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
        /** onProductPurchased */
        void a(String productId, TransactionDetails details);

        /** onPurchaseHistoryRestored */
        void a();

        /** onBillingError */
        void a(int errorCode, Throwable error);

        /** onBillingInitialized */
        void b();
    }

    public BillingProcessor(Context context, String licenseKey, final IBillingHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.b();
            }
        });
    }

    /** isIabServiceAvailable */
    public static boolean a(Context context) {
        return true;
    }

    /** loadOwnedPurchasesFromGoogle */
    public boolean f() {
        return true;
    }

    /** listOwnedSubscriptions: none are owned */
    public List<String> e() {
        return new ArrayList<>();
    }

    /** getSubscriptionTransactionDetails */
    public TransactionDetails f(String productId) {
        return null;
    }

    /** isValidTransactionDetails */
    public boolean a(TransactionDetails details) {
        return details != null;
    }

    /** getSubscriptionListingDetails */
    public SkuDetails d(String productId) {
        return null;
    }

    /** getPurchaseListingDetails */
    public SkuDetails c(String productId) {
        return null;
    }

    /** subscribe: no purchase flow starts */
    public boolean a(Activity activity, String productId) {
        return false;
    }

    /** handleActivityResult */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** release */
    public void c() {
    }
}
