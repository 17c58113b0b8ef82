// Stands in for a listener told when an item changes (its library is not identified).
package change;

public interface ItemChangeListener {
    void onItemChanged(int position, Object payload);
}
