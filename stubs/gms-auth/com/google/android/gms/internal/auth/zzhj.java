/*
 * Stand-in for the package-private zzhj of play-services-auth-base (its members are synthetic in the served
 * AAR): the byte-order flag and the boolean field accessors that the bundled zzhg/zzhh fragments call.
 */
package com.google.android.gms.internal.auth;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

final class zzhj {
    static final boolean zza = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    private static final Unsafe UNSAFE = unsafe();

    private zzhj() {
    }

    private static Unsafe unsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Boolean read on a big-endian machine. */
    static boolean zzq(Object target, long offset) {
        return UNSAFE.getByte(target, offset) != 0;
    }

    /** Boolean read on a little-endian machine. */
    static boolean zzr(Object target, long offset) {
        return UNSAFE.getByte(target, offset) != 0;
    }

    /** Boolean write on a big-endian machine. */
    static void zzi(Object target, long offset, boolean value) {
        UNSAFE.putByte(target, offset, (byte) (value ? 1 : 0));
    }

    /** Boolean write on a little-endian machine. */
    static void zza(Object target, long offset, boolean value) {
        UNSAFE.putByte(target, offset, (byte) (value ? 1 : 0));
    }
}
