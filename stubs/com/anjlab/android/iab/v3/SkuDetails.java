/* Stand-in for the billing library's SkuDetails (see BillingProcessor.java). */
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public String description;
    public String priceText;
}
