// Stands in for datatransport's PersistedEvent: a stored event, its row id and its context.
package eventstore;

import transport.EventContext;

public final class PersistedEvent {
    public final long id;
    public final EventContext context;
    public final EventInternal event;

    public PersistedEvent(long id, EventContext context, EventInternal event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
