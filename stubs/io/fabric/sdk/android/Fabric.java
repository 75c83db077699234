/* Stand-in for Fabric (io.fabric.sdk.android), a crash-reporting service: it records nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static boolean initialized;

    /** with */
    public static void a(Context context, Object... kits) {
        initialized = true;
    }

    /** isInitialized */
    public static boolean j() {
        return initialized;
    }
}
