// Stands in for datatransport's SQLiteEventStore.Function: work on the event database.
package eventstore;

public interface StoreFunction {
    Object apply(Object db);
}
