package app.reedsolomon;

/**
 * Galois field GF(size) made from a primitive polynomial, for Reed-Solomon coding.
 */
public final class GenericGF {
    /** Exponent table: a[i] = alpha^i. */
    public final int[] a;
    /** Log table: b[a[i]] = i. */
    public final int[] b;
    /** The zero polynomial. */
    public final GenericGFPoly c;
    /** Number of field elements. */
    public final int d;
    /** Generator base: the generator polynomial's first root is alpha^f. */
    public final int f;

    /**
     * @param primitive the irreducible polynomial as bits (e.g. 0x011D for QR codes)
     * @param size the field size, a power of two
     * @param generatorBase exponent of the generator polynomial's first root
     */
    public GenericGF(int primitive, int size, int generatorBase) {
        d = size;
        f = generatorBase;
        a = new int[size];
        b = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            a[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            b[a[i]] = i;
        }
        c = new GenericGFPoly(this, new int[] {0});
    }

    /** Product of two field elements. */
    public int a(int x, int y) {
        if (x == 0 || y == 0) return 0;
        return a[(b[x] + b[y]) % (d - 1)];
    }
}
