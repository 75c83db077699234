/* Stand-in for Crashlytics (com.crashlytics.android), a crash-reporting service: it records nothing. */
package com.crashlytics.android;

public class Crashlytics {
    public static void log(String message) {
    }

    public static void logException(Throwable throwable) {
    }

    public static void setBool(String key, boolean value) {
    }

    public static void setInt(String key, int value) {
    }
}
