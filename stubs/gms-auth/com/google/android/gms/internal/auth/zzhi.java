/*
 * Stand-in for the package-private zzhi of play-services-auth-base (the served AAR's copy cannot be compiled
 * against): the memory accessor base that the bundled zzhg/zzhh fragments extend.
 */
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

abstract class zzhi {
    final Unsafe zza;

    zzhi(Unsafe unsafe) {
        this.zza = unsafe;
    }

    public abstract double zza(Object target, long offset);

    public abstract float zzb(Object target, long offset);

    public abstract void zzc(Object target, long offset, boolean value);

    public abstract void zzd(Object target, long offset, double value);

    public abstract void zze(Object target, long offset, float value);

    public abstract boolean zzf(Object target, long offset);
}
