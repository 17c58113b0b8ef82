package app.cache;

import java.security.MessageDigest;

/**
 * One pooled SHA-256 digest for the key cache: DeviceStats(23) makes it, Wrapper's key digest
 * borrows it from the pool.
 */
public final class DigestHolder {
    public final MessageDigest messageDigest;

    public DigestHolder(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}
