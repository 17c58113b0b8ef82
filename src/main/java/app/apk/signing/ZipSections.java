/*
 * Pairs a parsed end-of-central-directory record with the signing block found before it, which may
 * be null, and extracts the value carried in one of them.
 */
package app.apk.signing;

public final class ZipSections implements Cloneable {

    public final EndOfCentralDir eocd;
    public final SigningBlock signingBlock;

    public ZipSections(SigningBlock signingBlock, EndOfCentralDir eocd) {
        this.eocd = eocd;
        this.signingBlock = signingBlock;
    }

    /**
     * Returns the value bytes, minus their header, of the first pair with id 987894612, or null if
     * no pair has that id. When there is no signing block, it returns the EOCD comment.
     */
    public final byte[] getSignature() {
        if (this.signingBlock != null) {
            for (IdValuePair pair : this.signingBlock.pairs) {
                if (pair.blockId == 987894612) {
                    byte[] array = (byte[]) pair.blockValue.data;
                    // skip the 8-byte length and 4-byte id header
                    byte[] sig = new byte[array.length - 12];
                    System.arraycopy(array, 12, sig, 0, sig.length);
                    return sig;
                }
            }
            return null;
        } else {
            return eocd.comment;
        }
    }

    @Override
    public final Object clone() {
        // Copies the record and the pair list; pair values and the comment array stay shared.
        SigningBlock sb = this.signingBlock == null ? null : this.signingBlock.copy();
        return new ZipSections(sb, eocd.copyRecord());
    }
}
