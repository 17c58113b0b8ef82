// Stands in for one of datatransport's event metadata pairs.
package eventstore;

import java.util.Objects;

public final class Metadata {
    public final String name;
    public final String value;

    public Metadata(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Metadata && Objects.equals(name, ((Metadata) o).name) && Objects.equals(value, ((Metadata) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
