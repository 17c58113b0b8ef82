// Stands in for a listener told when an index changes (its library is not identified).
package index;

public interface IndexListener {
    void onIndexChanged(int index);
}
