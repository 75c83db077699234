/* Stand-in for the billing library's PurchaseInfo (see BillingProcessor.java). */
package com.anjlab.android.iab.v3;

import java.util.Date;

public class PurchaseInfo {
    public enum PurchaseState {
        PurchasedSuccessfully, Canceled, Refunded, SubscriptionExpired
    }

    public static class ResponseData {
        /** productId */
        public String c;
        /** purchaseTime */
        public Date d;
        /** purchaseState */
        public PurchaseState e;
    }

    private final ResponseData responseData;

    public PurchaseInfo(ResponseData responseData) {
        this.responseData = responseData;
    }

    /** parseResponseData */
    public ResponseData a() {
        return responseData;
    }
}
