// Stands in for Firebase Messaging's RequestDeduplicator: the token requests in flight.
package com.google.firebase.messaging;

import android.util.ArrayMap;

import com.google.android.gms.tasks.Task;

public final class RequestDeduplicator {
    /** Key to the request task in flight. */
    public final ArrayMap<String, Task<?>> getTokenRequests = new ArrayMap<>();
}
