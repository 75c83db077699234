/* Stand-in for Google Analytics' HitBuilders (see GoogleAnalytics.java): builds the hit's fields. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        /** build */
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        /** setCategory */
        public EventBuilder a(String category) {
            hit.put("&ec", category);
            return this;
        }

        /** setAction */
        public EventBuilder b(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** setLabel */
        public EventBuilder c(String label) {
            hit.put("&el", label);
            return this;
        }

        /** setValue */
        public EventBuilder a(long value) {
            hit.put("&ev", Long.toString(value));
            return this;
        }

        /** build */
        public Map<String, String> a() {
            hit.put("&t", "event");
            return new HashMap<>(hit);
        }
    }
}
