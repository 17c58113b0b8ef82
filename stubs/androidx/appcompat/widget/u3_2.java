// Stands in for an R8-merged holder (merged under this name); here it holds the datatransport Uploader factory's providers.
package androidx.appcompat.widget;

public final class u3_2 {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object i;

    public u3_2(int kind) {
        this.kind = kind;
    }
}
