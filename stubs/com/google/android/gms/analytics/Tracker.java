/* Stand-in for Google Analytics' Tracker (see GoogleAnalytics.java). */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    /** setScreenName */
    public void a(String screenName) {
    }

    /** send */
    public void a(Map<String, String> hit) {
    }
}
