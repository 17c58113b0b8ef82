package app.session;

/**
 * The session held by {@code Wrapper} role 2.
 */
public class Session {}
