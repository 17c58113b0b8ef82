// Stands in for AndroidX's ContentInfoCompat (merged under this name): it wraps its compat implementation.
package n0;

public class f_2 {
    public final a2.d_2 a;

    public f_2(a2.d_2 compat) {
        this.a = compat;
    }
}
