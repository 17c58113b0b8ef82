// Placeholder for the device UUID and the digest factory (kind 23) of app.devicestats.DeviceStats (issue 6) until its DeviceStats.kt builds; delete it then.
package app.devicestats;

import android.content.ContextWrapper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import app.cache.DigestHolder;
import pool.InstanceFactory;

public class DeviceStats implements InstanceFactory {
    public static UUID deviceUuid;

    public DeviceStats(ContextWrapper context) {
        if (deviceUuid == null) {
            deviceUuid = UUID.randomUUID();
        }
    }

    public DeviceStats(int kind) {}

    @Override
    public Object createDigest() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void releaseResource(Object resource) {}
}
