package events;

/** Hears of an event requested and the event attempted. */
public interface EventHandler {
    void onEventNoop(String requestEvent, String attemptedEvent);
}
