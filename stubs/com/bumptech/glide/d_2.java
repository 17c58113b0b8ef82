// Stands in for the OneID SDK's "started" flag (R8 name).
package com.bumptech.glide;

public final class d_2 {
    public static boolean b;

    private d_2() {}
}
