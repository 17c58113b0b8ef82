// Stands in for an R8 string-concatenation outline (merged under this name).
package m3;

public final class a_2 {
    private a_2() {
    }

    public static String f(String prefix, long value) {
        return prefix + value;
    }
}
