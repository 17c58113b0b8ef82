// Stands in for datatransport's TransportContext: the backend name, priority and extras of a batch.
package transport;

import priority.Priority;

public final class EventContext {
    public final String name;
    public final Priority priority;
    public final byte[] data;

    EventContext(String name, Priority priority, byte[] data) {
        this.name = name;
        this.priority = priority;
        this.data = data;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;
        public Priority priority = Priority.DEFAULT;
        public byte[] data;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Builds even with no name set, unlike datatransport's TransportContext builder, which
         * throws when the backend name is missing.
         */
        public EventContext build() {
            return new EventContext(name, priority, data);
        }
    }
}
