// Stands in for Play services' telemetry client: the service it is connected to.
package telemetry;

public final class TelemetryClient {
    private final TelemetryService service = new TelemetryService();

    public Object getService() {
        return service;
    }
}
