// Stands in for the Athena SDK's callback that hands back the in-memory tid counts.
package callbacks;

public interface ValueCallback {
    void persistTidCounts(Object payload);
}
