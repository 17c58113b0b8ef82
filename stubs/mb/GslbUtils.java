// Stands in for the Transsion GSLB SDK's utilities: its logger and the host of a url.
package mb;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public final class GslbUtils {
    public static final Logger logger = new Logger("GslbSdk");

    public static String getHost(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The SDKs' logger: a tag and Android's log. */
    public static final class Logger {
        public final Config config;

        public Logger(String tag) {
            config = new Config(tag);
        }

        public void error(String message) {
            log(config.tag, Log.ERROR, new Object[] {message});
        }

        public void debug(String message) {
            log(config.tag, Log.DEBUG, new Object[] {message});
        }

        public void log(String tag, int level, Object[] args) {
            Log.println(level, tag, TextUtils.join(" ", args));
        }
    }

    public static final class Config {
        public final String tag;

        Config(String tag) {
            this.tag = tag;
        }
    }
}
