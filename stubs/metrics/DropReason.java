// Stands in for datatransport's LogEventDropped.Reason (the SDK's own spelling).
package metrics;

public enum DropReason {
    INVALID_PAYLOD
}
