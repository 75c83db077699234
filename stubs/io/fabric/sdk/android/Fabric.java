/* Stand-in for Fabric (io.fabric.sdk.android), a crash-reporting service: it records nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static boolean initialized;

    public static void with(Context context, Object... kits) {
        // Kits are ignored; Fabric initializes each one.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
