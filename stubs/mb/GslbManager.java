// Stands in for the Transsion GSLB SDK's worker: maps each listed host to its address on its own thread.
package mb;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.net.InetAddress;

public final class GslbManager {
    public static volatile GslbManager instance;

    public Handler handler;

    public synchronized void ensureStarted() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("GslbSdk");
            thread.start();
            handler = new Handler(thread.getLooper(), this::handleMessage);
        }
    }

    private boolean handleMessage(Message message) {
        if (message.what != 101) {
            return false;
        }
        GslbTask task = (GslbTask) message.obj;
        if (task.domains != null) {
            for (String domain : task.domains) {
                put(domain, "blank");
            }
            for (String domain : task.domains) {
                resolve(domain);
            }
            if (task.listener != null) {
                task.listener.onInitFinished();
            }
        } else {
            String host = GslbUtils.getHost(task.url);
            String mapped = resolve(host);
            if (task.callback != null) {
                task.callback.onResolved("blank".equals(mapped) ? task.url : task.url.replace(host, mapped));
            }
        }
        return true;
    }

    private static String resolve(String host) {
        String mapped;
        try {
            mapped = InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            GslbUtils.logger.error(host + " not resolved: " + e);
            return "blank";
        }
        put(host, mapped);
        return mapped;
    }

    private static void put(String host, String mapped) {
        DomainCache cache = DomainCache.getInstance();
        cache.domains.put(host, mapped);
        cache.release();
    }
}
