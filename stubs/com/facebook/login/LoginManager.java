// Stands in for the Facebook SDK's LoginManager: logs in locally with the permissions asked for; no account, no server.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultRegistryOwner;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    /** The callback registered on callbackManager hears of the new session on the main thread. */
    public void logIn(ActivityResultRegistryOwner owner, CallbackManager callbackManager, Collection<String> permissions) {
        FacebookCallback<LoginResult> callback;
        synchronized (this) {
            callback = callbacks.get(callbackManager);
        }
        if (callback == null) {
            throw new FacebookException("No callback registered for this CallbackManager");
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""), new ArrayList<>(permissions));
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new LoginResult(token)));
    }
}
