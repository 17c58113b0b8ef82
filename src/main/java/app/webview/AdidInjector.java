/*
 * Receives the adid from the Adjust SDK once it has been read and pushes it into the page as an
 * 'adjust-init' DOM event. The event also carries the app token from AppTestApp and the Google
 * Play ad id captured at construction. It is fired by loading a javascript: URL into the
 * activity's WebView, reached through the chrome client.
 */
package app.webview;

import com.adjust.sdk.OnAdidReadListener;

import prod.apptest.com.AppTestApp;
import util.Strs;

/**
 * 接收Adjust adid回调，
 * 并注入javascript:(function() { var e = new CustomEvent('adjust-init',{detail:{ad_app_token:'',gps_adid:'',ad_id:''}}); document.dispatchEvent(e)})()
 */
public final class AdidInjector implements OnAdidReadListener {

    public final CustomWebChromeClient chromeClient;
    public final String gpsAdid;

    public AdidInjector(CustomWebChromeClient chromeClient, String gpsAdid) {
        this.chromeClient = chromeClient;
        this.gpsAdid = gpsAdid;
    }

    @Override
    public void onAdidRead(String adid) {
        final String adjustAppToken = AppTestApp.adjustAppToken;
        // Ids that Strs.isEmpty reports as empty are replaced by an empty string before they are
        // spliced into the script literal.
        final String gpsAdname = Strs.isEmpty(this.gpsAdid) ? "" : this.gpsAdid;
        final String adAdname = Strs.isEmpty(adid) ? "" : adid;
        // For token abc, gps id g1 and adid a1, the event detail becomes
        // {ad_app_token:'abc',gps_adid:'g1',ad_id:'a1'}.
        String jsEvalCmd = "javascript:(function() { " +
                "var e = new CustomEvent('adjust-init'," +
                "{detail:{ad_app_token:'" + adjustAppToken + "'," +
                "gps_adid:'" + gpsAdname + "'," +
                "ad_id:'" + adAdname + "'" +
                "}}); " +
                "document.dispatchEvent(e)})()";
        chromeClient.activity.webView.loadUrl(jsEvalCmd);
    }
}
