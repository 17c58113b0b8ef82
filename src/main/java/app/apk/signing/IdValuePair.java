/*
 * Pairs a signing-block id with its value; parseSigningBlock stores each value together with its
 * 12-byte header.
 */
package app.apk.signing;

public final class IdValuePair {
    
    public final Integer blockId;
    public final SigningValue blockValue;

    public IdValuePair(Integer blockId, SigningValue blockValue) {
        this.blockId = blockId;
        this.blockValue = blockValue;
    }
}
