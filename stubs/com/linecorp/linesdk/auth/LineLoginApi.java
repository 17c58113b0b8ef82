// Stands in for the LINE SDK's LineLoginApi: the login intent of the LINE login screen stand-in.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public final class LineLoginApi {
    private LineLoginApi() {}

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineAuthenticationActivity.class).putExtra(LineAuthenticationActivity.EXTRA_CHANNEL_ID, channelId);
    }
}
