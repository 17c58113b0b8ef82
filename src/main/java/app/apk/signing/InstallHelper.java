package app.apk.signing;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Gathers the install parameters for the init request: six InstallParamTask collectors, each giving one pair. */
public final class InstallHelper {

    public final Context context;
    public final ContextHolder holder;
    public final IdFetcher idFetcher = new IdFetcher();
    private final ClipState state;

    public InstallHelper(ContextHolder holder) {
        this.holder = holder;
        this.context = holder.getEnvironment().context;
        this.state = new ClipState(context, holder.getEnvironment().isPbEnabled());
    }

    public ClipState getState() {
        return state;
    }

    /** Runs the collectors on the pool and keeps the pairs that arrive within 5 seconds and have a value. */
    public Map<String, String> collect() throws InterruptedException {
        LinkedBlockingQueue results = new LinkedBlockingQueue();
        for (int kind = 0; kind <= 5; kind++) ThreadPool.executor.execute(new InstallParamTask(this, results, kind));
        Map<String, String> params = new HashMap<>();
        long deadline = System.currentTimeMillis() + 5000;
        for (int i = 0; i <= 5; i++) {
            Pair pair = (Pair) results.poll(Math.max(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (pair == null) break;
            if (pair.second != null) params.put((String) pair.first, (String) pair.second);
        }
        return params;
    }

    /** The clipboard's first item: flag 2 with its HTML as extra, else flag 1 with its text as content. */
    public ReferrerResult parse(Object clip) {
        if (!(clip instanceof ClipData) || ((ClipData) clip).getItemCount() == 0) return null;
        ClipData.Item item = ((ClipData) clip).getItemAt(0);
        if (item.getHtmlText() != null) return new ReferrerResult(2, item.getHtmlText(), null);
        return item.getText() == null ? null : new ReferrerResult(1, null, item.getText().toString());
    }

    /** The clipboard read, when meta-data com.openinstall.PB_ENABLED allows it. */
    public static final class ClipState {
        public final boolean enabled;
        public boolean pending = true;
        private final Context context;

        public ClipState(Context context, boolean enabled) {
            this.context = context;
            this.enabled = enabled;
        }

        public Object read(boolean primary) {
            if (!enabled || !primary) return null;
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            return clipboard == null ? null : clipboard.getPrimaryClip();
        }
    }

    /** The vendor's anonymous device id; it needs the vendor's id service, so it stays null where none is installed. */
    public static final class IdFetcher {
        public String value;

        public void fetch(Context context) {
        }
    }
}
