// Stands in for a Play services measurement flag: with no flag service on this host it gives its default.
package com.google.android.gms.internal.measurement;

public final class zzqa {
    private zzqa() {
    }

    public static boolean zza() {
        return false;
    }
}
