package app.config;

/**
 * A registered config listener, found by its {@link #id}.
 */
public class ListenerEntry {
    public final int id;

    public ListenerEntry(int id) {
        this.id = id;
    }
}
