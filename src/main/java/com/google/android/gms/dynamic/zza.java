/*
 * Abstract generic base that gives each instance its own final zze, set once at construction.
 */
package com.google.android.gms.dynamic;

public abstract class zza<T extends LifecycleDelegate> {
    private final zze<T> a;

    public zza() {
        // An anonymous zze with an empty body is created fresh for each zza.
        this.a = new zze<T>() {
        };
    }

    interface zza_2 {}
}
