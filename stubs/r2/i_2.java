// Stands in for a merged provided object (merged under this name) built from its two parts.
package r2;

public class i_2 {
    public final v5.g a;
    public final ab.a_2 b;

    public i_2(v5.g first, ab.a_2 second) {
        this.a = first;
        this.b = second;
    }
}
