package app.session;

/**
 * The callback held with a {@link Session} by {@code Wrapper} role 2.
 */
public interface SessionCallback {}
