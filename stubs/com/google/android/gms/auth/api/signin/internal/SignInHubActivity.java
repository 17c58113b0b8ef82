// Stands in for Google Sign-In's sign-in screen: signs in locally and returns an unsigned ID token carrying the nonce.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_NONCE = "nonce";
    public static final String EXTRA_ID_TOKEN = "idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String nonce = String.valueOf(getIntent().getStringExtra(EXTRA_NONCE));
        String claims = "{\"iss\":\"local\",\"sub\":\"" + UUID.randomUUID() + "\",\"nonce\":\"" + nonce.replace("\"", "") + "\"}";
        String idToken = "local." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        // Finishes at once with RESULT_OK and no account choice, unlike the library's interactive
        // sign-in screen.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_TOKEN, idToken));
        finish();
    }
}
