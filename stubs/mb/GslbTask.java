// Stands in for the Transsion GSLB SDK's task: the domains to fetch, or the url to resolve.
package mb;

public final class GslbTask {
    public String url;
    public vb.ResolveCallback callback;
    public String[] domains;
    public InitListener listener;
}
