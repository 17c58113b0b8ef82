// Stands in for Play services measurement flags: with no flag service on this host each gives its default.
package com.google.android.gms.internal.measurement;

public final class zzpc {
    private zzpc() {
    }

    public static String zzb() {
        return "";
    }

    public static String zze() {
        return "";
    }

    public static long zzao() {
        return 0L;
    }

    public static String zzau() {
        return "";
    }

    public static String zzT() {
        return "";
    }

    public static long zzal() {
        return 0L;
    }

    public static long zzr() {
        return 0L;
    }

    public static String zzN() {
        return "";
    }
}
