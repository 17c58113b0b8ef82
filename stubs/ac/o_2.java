// Stands in for a merged provider holder (merged under this name): the two values its product is built from.
package ac;

public class o_2 {
    public final Object b;
    public final Object c;

    public o_2(Object first, Object second) {
        this.b = first;
        this.c = second;
    }
}
