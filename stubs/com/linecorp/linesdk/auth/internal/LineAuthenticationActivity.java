// Stands in for the LINE SDK's login screen: logs in locally and returns an access token made on this device.
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.UUID;

public class LineAuthenticationActivity extends Activity {
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String RESULT_KEY = "authentication_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the SDK, nothing is shown or sent: any channel id succeeds with a random
        // 32-hex-digit token.
        LineLoginResult result = getIntent().getStringExtra(EXTRA_CHANNEL_ID) == null
                ? LineLoginResult.internalError("Channel id is missing")
                : new LineLoginResult(LineApiResponseCode.SUCCESS,
                        new LineCredential(new LineAccessToken(UUID.randomUUID().toString().replace("-", ""))), LineApiError.DEFAULT);
        setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY, result));
        finish();
    }
}
