// Stands in for the Transsion GSLB SDK's asynchronous resolve callback.
package vb;

public interface ResolveCallback {
    void onResolved(String url);
}
