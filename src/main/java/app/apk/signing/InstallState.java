/*
 * Keeps shared install-related state in one mutable singleton, INSTANCE, whose fields callers set
 * directly.
 */
package app.apk.signing;

import android.content.ClipData;
import android.content.Context;

import com.fm.openinstall.Configuration;

public final class InstallState {


    public static final InstallState INSTANCE = new InstallState();

    public Context context;
    public Configuration configuration;
    public Runnable pendingTask;
    public ClipData clipData;
    public String channel;
    public String appKey;
    public Boolean pbEnabled;
    public Boolean grantedFlag;
    public Boolean reportedFlag;

    /**
     * Reads the PB_ENABLED metadata flag once and caches it. Absent metadata means true, while a
     * present value is true only if its text equals "true", ignoring case. context must be set
     * before the first call.
     */
    public final Boolean isPbEnabled() {
        if (this.pbEnabled == null) {
            Object flag = ApkUtils.getMetaData(context, "com.openinstall.PB_ENABLED");
            boolean enabled = true;
            if (flag != null) {
                try {
                    enabled = Boolean.parseBoolean(String.valueOf(flag));
                } catch (Exception ignored) {
                }
            }
            this.pbEnabled = enabled;
        }
        return this.pbEnabled;
    }
}
