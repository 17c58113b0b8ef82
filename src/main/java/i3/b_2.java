package i3;

/** Holder of the shared instance for kind 5. */
public final class b_2 {
    public static final c_2 a = new a_2();
}
