// Stands in for Play services' RemoteCall (merged under this name): a call made on a connected client.
package com.google.android.gms.common.api.internal;

public interface s_2 {
    void accept(Object client, Object source);
}
