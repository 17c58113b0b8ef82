// Stands in for the Athena SDK's config manager (merged under this name): the config tree.
package ra;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public final eb.g a = new eb.g(null, new eb.g(new ya.e_2(), null));

    public static a_2 f() {
        return INSTANCE;
    }
}
