package app.key;

import java.security.MessageDigest;

/**
 * A cache key that writes its identifying bytes into a digest.
 */
public interface CacheKey {
    void updateDigest(MessageDigest messageDigest);
}
