// Stands in for the Facebook SDK's request-code offsets: request codes start at the SDK's callback offset.
package requestcodes;

public final class RequestCodes {
    /** The SDK's default callback request-code offset. */
    public static final int OFFSET = 0xface;

    private RequestCodes() {
    }

    public static int forIndex(int index) {
        return OFFSET + index;
    }
}
