// Stands in for datatransport's SynchronizationGuard.CriticalSection: work run under the event store's guard.
package sync;

public interface CriticalSection {
    Object runTask();
}
