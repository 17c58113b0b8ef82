// Stands in for Firebase Messaging's RequestDeduplicator (merged under this name): the token requests in flight.
package com.google.firebase.messaging;

import android.util.ArrayMap;

import com.google.android.gms.tasks.Task;

public final class j_2 {
    /** Key to the request task in flight. */
    public final ArrayMap<String, Task<?>> b = new ArrayMap<>();
}
