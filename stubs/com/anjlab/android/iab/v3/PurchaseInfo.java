/* Stand-in for the billing library's PurchaseInfo (see BillingProcessor.java). */
package com.anjlab.android.iab.v3;

import java.util.Date;

public class PurchaseInfo {
    public enum PurchaseState {
        PurchasedSuccessfully, Canceled, Refunded, SubscriptionExpired
    }

    public static class ResponseData {
        public String productId;
        public Date purchaseTime;
        public PurchaseState purchaseState;
    }

    private final ResponseData responseData;

    public PurchaseInfo(ResponseData responseData) {
        this.responseData = responseData;
    }

    /**
     * Returns the given object; the library parses purchase JSON.
     */
    public ResponseData parseResponseData() {
        return responseData;
    }
}
