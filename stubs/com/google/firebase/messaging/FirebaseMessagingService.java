// Stands in for Firebase Cloud Messaging's service: a started intent's extras arrive as a RemoteMessage; EnhancedIntentService finishes the start.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

public abstract class FirebaseMessagingService extends EnhancedIntentService {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public void handleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            onMessageReceived(new RemoteMessage(extras));
        }
    }
}
