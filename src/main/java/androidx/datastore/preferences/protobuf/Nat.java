package androidx.datastore.preferences.protobuf;

/**
 * Bouncy Castle's Nat under its R8 name: the calls hand on to org.bouncycastle.math.raw.Nat.
 * Here isZero and isOne take the array first.
 */
public final class Nat {

    public static int addTo(int len, int[] x, int[] z) {
        return org.bouncycastle.math.raw.Nat.addTo(len, x, z);
    }

    public static int subFrom(int len, int[] x, int[] z) {
        return org.bouncycastle.math.raw.Nat.subFrom(len, x, z);
    }

    public static int add(int len, int[] x, int[] y, int[] z) {
        return org.bouncycastle.math.raw.Nat.add(len, x, y, z);
    }

    public static boolean gte(int len, int[] x, int[] y) {
        return org.bouncycastle.math.raw.Nat.gte(len, x, y);
    }

    public static boolean isZero(int[] x, int len) {
        return org.bouncycastle.math.raw.Nat.isZero(len, x);
    }

    public static boolean isOne(int[] x, int len) {
        return org.bouncycastle.math.raw.Nat.isOne(len, x);
    }
}
