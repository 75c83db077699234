/* Stand-in for the billing library's SkuDetails (see BillingProcessor.java). */
package com.anjlab.android.iab.v3;

public class SkuDetails {
    /** description */
    public String c;
    /** priceText */
    public String h;
}
