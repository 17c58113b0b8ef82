// Stands in for datatransport's EventInternal: an event's payload and its metadata.
package eventstore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries only payload and metadata; datatransport's event also holds transport name, timestamps
 * and an optional code.
 */
public final class EventInternal {
    public final byte[] payload;
    public final Map<String, String> metadata;

    public EventInternal(byte[] payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = Collections.unmodifiableMap(new HashMap<>(metadata));
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private final byte[] payload;
        private final Map<String, String> metadata;

        Builder(EventInternal event) {
            payload = event.payload;
            metadata = new HashMap<>(event.metadata);
        }

        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public EventInternal build() {
            return new EventInternal(payload, metadata);
        }
    }
}
