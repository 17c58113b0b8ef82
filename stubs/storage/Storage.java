// Stands in for the Athena SDK's config store: keeps what it is given in memory.
package storage;

public final class Storage {
    public volatile Object saved;

    public void save(Object value) {
        saved = value;
    }
}
