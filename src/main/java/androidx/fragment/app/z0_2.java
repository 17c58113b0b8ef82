package androidx.fragment.app;

import androidx.datastore.preferences.protobuf.o1_2;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnGoogleAdIdReadListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;

import java.util.concurrent.CompletionException;
import java.util.function.Supplier;

import app.renrenix.RenreNixLoader;
import app.renrenix.SimpleDomainLoader;
import app.webview.AdidInjector;
import app.webview.CustomWebChromeClient;

/**
 * R8-merged lambdas (target, kind). 14: Adjust session tracked. 16: the Google advertising id is
 * read, then Adjust's adid, then both go into the page (AdidInjector). 17: OpenInstall's install
 * parameters. 18 / 19: the speed test of the multi-line / single-line loader (a Supplier run by
 * the speed test's future).
 */
public final class z0_2 implements Supplier<Object>, OnSessionTrackingSucceededListener, OnGoogleAdIdReadListener, AppInstallListener {
    public final Object target;
    public final int kind;

    public z0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object get() {
        try {
            return kind == 18 ? ((RenreNixLoader) target).fetchRenreNix() : ((SimpleDomainLoader) target).fetchRenreNix();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CompletionException(e);
        }
    }

    @Override
    public void onSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccess) {
        o1_2.J("Adjust session tracked: adid={}", sessionSuccess.adid);
    }

    @Override
    public void onGoogleAdIdRead(String googleAdId) {
        Adjust.getAdid(new AdidInjector((CustomWebChromeClient) target, googleAdId));
    }

    @Override
    public void onInstallFinish(AppData appData, String error) {
        if (appData == null) {
            o1_2.J("OpenInstall getInstall failed: {}", error);
        } else {
            o1_2.J("OpenInstall install: channel={} data={}", appData.getChannel(), appData.getData());
        }
    }
}
