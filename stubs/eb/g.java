// Stands in for the Athena SDK's config node (merged under this name).
package eb;

public class g {
    public Object b;
    public Object c;

    public g(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
