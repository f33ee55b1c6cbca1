/*
 * Reads and writes primitive values at a raw offset inside an object, using the Unsafe handed to
 * the superclass constructor. Double and float values pass through the inherited zza field as
 * their long and int bit patterns, converted back with longBitsToDouble and intBitsToFloat on
 * reads. Boolean reads and writes go to static zzhj helpers, with the pair chosen by the flag
 * zzhj.zza.
 */
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

final class zzhg extends zzhi {
    zzhg(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final boolean zzf(Object target, long offset) {
        if (zzhj.zza) {
            return zzhj.zzq(target, offset);
        }
        return zzhj.zzr(target, offset);
    }

    @Override
    public final double zza(Object target, long offset) {
        return Double.longBitsToDouble(zza.getLong(target, offset));
    }

    @Override
    public final float zzb(Object target, long offset) {
        return Float.intBitsToFloat(zza.getInt(target, offset));
    }

    @Override
    public final void zzc(Object target, long offset, boolean value) {
        if (zzhj.zza) {
            zzhj.zzi(target, offset, value);
        } else {
            zzhj.zza(target, offset, value);
        }
    }

    @Override
    public final void zzd(Object target, long offset, double value) {
        // doubleToLongBits folds every NaN into one canonical bit pattern before the write.
        zza.putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void zze(Object target, long offset, float value) {
        zza.putInt(target, offset, Float.floatToIntBits(value));
    }
}
