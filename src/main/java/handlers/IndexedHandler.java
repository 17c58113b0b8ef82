package handlers;

/** R8-merged handlers, told apart by kind; kind 3 is an optional provider's deferred handler that does nothing. */
public final class IndexedHandler {

    public final int kind;

    public IndexedHandler(int kind) {
        this.kind = kind;
    }
}
