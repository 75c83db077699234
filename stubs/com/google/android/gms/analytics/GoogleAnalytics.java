/* Stand-in for Google Analytics (com.google.android.gms.analytics), an analytics service: it records nothing. */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    /** getInstance */
    public static GoogleAnalytics a(Context context) {
        return new GoogleAnalytics();
    }

    /** newTracker */
    public Tracker a(int configResId) {
        return new Tracker();
    }
}
