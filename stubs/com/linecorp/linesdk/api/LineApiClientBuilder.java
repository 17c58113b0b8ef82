// Stands in for the LINE SDK's LineApiClientBuilder: the client, behind the proxy that refreshes its token.
package com.linecorp.linesdk.api;

import android.content.Context;
import android.net.Uri;

import com.linecorp.linesdk.internal.AccessTokenCache;

import java.lang.reflect.Proxy;

import app.billing.proxy.BillingProxyHandler;
import app.billing.proxy.LineApiClientImpl;
import auth.LineAuthApiClient;
import http.HttpClient;
import openchat.OpenChatService;

public final class LineApiClientBuilder {
    private final Context context;
    private final String channelId;
    private Uri apiBaseUri = Uri.parse("https://api.line.me/");

    public LineApiClientBuilder(Context context, String channelId) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
    }

    /** The LINE API server; by default LINE's own. */
    public LineApiClientBuilder apiBaseUri(Uri apiBaseUri) {
        this.apiBaseUri = apiBaseUri;
        return this;
    }

    public LineApiClient build() {
        HttpClient http = new HttpClient();
        LineApiClientImpl client = new LineApiClientImpl(channelId, new AccessTokenCache(context, channelId),
                new LineAuthApiClient(apiBaseUri, http), new OpenChatService(apiBaseUri, http));
        return (LineApiClient) Proxy.newProxyInstance(LineApiClient.class.getClassLoader(),
                new Class<?>[] {LineApiClient.class}, new BillingProxyHandler(client));
    }
}
