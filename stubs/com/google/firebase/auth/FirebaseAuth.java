// Stands in for Firebase Auth: signs in locally with the credential or provider the app hands it; no account, no server.
package com.google.firebase.auth;

import android.app.Activity;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.zzaf;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Every sign-in here is local: no server is contacted, the uid is random and the ID token is an
 * unsigned local string, unlike Firebase Auth.
 */
public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> instances = new HashMap<>();

    private final FirebaseApp app;
    /** The signed-in user (getCurrentUser). */
    public FirebaseUser f;

    FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = instances.get(app);
        if (auth == null) {
            auth = new FirebaseAuth(app);
            instances.put(app, auth);
        }
        return auth;
    }

    /** A Google ID token or a Facebook access token is the credential; the user's ID token names the provider and that token's owner. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (credential instanceof GoogleAuthCredential && ((GoogleAuthCredential) credential).getIdToken() != null) {
            source.setResult(signIn(GoogleAuthProvider.PROVIDER_ID));
        } else if (credential instanceof FacebookAuthCredential && ((FacebookAuthCredential) credential).getAccessToken() != null) {
            source.setResult(signIn(FacebookAuthProvider.PROVIDER_ID));
        } else {
            source.setException(new IllegalArgumentException("The supplied auth credential is malformed"));
        }
        return source.getTask();
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        // Succeeds at once for any provider without showing a sign-in page, whereas Firebase Auth
        // runs a web sign-in flow from the activity.
        source.setResult(signIn(provider.providerId));
        return source.getTask();
    }

    /** getIdToken(false). */
    public Task<tokens.IdTokenResult> d(FirebaseUser user) {
        TaskCompletionSource<tokens.IdTokenResult> source = new TaskCompletionSource<>();
        source.setResult(new tokens.IdTokenResult(((zzaf) user).idToken));
        return source.getTask();
    }

    private synchronized AuthResult signIn(String providerId) {
        String uid = UUID.randomUUID().toString().replace("-", "");
        String claims = "{\"provider\":\"" + providerId + "\",\"sub\":\"" + uid + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}";
        String token = "local." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        zzaf user = new zzaf(app, uid, providerId, token);
        f = user;
        return () -> user;
    }
}
