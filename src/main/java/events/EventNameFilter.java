package events;

/** Looks up the value kept for a name; null when none is kept. */
public interface EventNameFilter {
    String lookupValue(String name);
}
