// Stands in for the Athena SDK's tid config: the tid's type and its event statistics.
package model;

public final class TidEntry {
    public final String type;
    public final Stats stats = new Stats();

    public TidEntry(String type) {
        this.type = type;
    }

    public static final class Stats {
        /** Events counted for the tid. */
        public Integer count;
    }
}
