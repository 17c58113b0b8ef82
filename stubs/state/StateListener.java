// Stands in for a listener told when a state is cleared (its library is not identified).
package state;

public interface StateListener {
    void onCleared();
}
