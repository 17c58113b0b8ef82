// Stands in for Google Play services' Preconditions (merged under this name).
package com.google.android.gms.common.internal;

public class b0_2 {

    public static <T> T g(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
