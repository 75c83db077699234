/* Stand-in for the billing library's TransactionDetails (see BillingProcessor.java). */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    /** purchaseInfo */
    public final PurchaseInfo e;

    public TransactionDetails(PurchaseInfo purchaseInfo) {
        this.e = purchaseInfo;
    }
}
