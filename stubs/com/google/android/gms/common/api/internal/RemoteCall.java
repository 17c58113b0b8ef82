// Stands in for Play services' RemoteCall: a call made on a connected client.
package com.google.android.gms.common.api.internal;

public interface RemoteCall {
    void accept(Object client, Object source);
}
