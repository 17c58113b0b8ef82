// Stands in for a listener told when a manager is ready (its library is not identified).
package manager;

public interface ManagerListener {
    void onReady();
}
