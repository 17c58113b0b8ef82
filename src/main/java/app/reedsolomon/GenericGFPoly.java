package app.reedsolomon;

/**
 * Polynomial over a {@link GenericGF}; coefficients run from the highest degree down.
 */
public final class GenericGFPoly {
    public final GenericGF a;
    /** Coefficients without leading zeros ({0} for the zero polynomial). */
    public final int[] b;

    public GenericGFPoly(GenericGF field, int[] coefficients) {
        if (coefficients.length == 0) throw new IllegalArgumentException();
        a = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) first++;
        if (first == 0) {
            b = coefficients;
        } else {
            b = new int[coefficients.length - first];
            System.arraycopy(coefficients, first, b, 0, b.length);
        }
    }

    /** Degree of the polynomial. */
    public int b() {
        return b.length - 1;
    }

    /** Sum (equal to the difference in characteristic 2). */
    public GenericGFPoly a(GenericGFPoly other) {
        if (!a.equals(other.a))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        if (b[0] == 0) return other;
        if (other.b[0] == 0) return this;
        int[] larger = b.length >= other.b.length ? b : other.b;
        int[] smaller = larger == b ? other.b : b;
        int[] sum = new int[larger.length];
        int offset = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, offset);
        for (int i = offset; i < larger.length; i++) sum[i] = smaller[i - offset] ^ larger[i];
        return new GenericGFPoly(a, sum);
    }
}
