package inject;

/** Supplies a value. */
public interface Provider {

    Object get();
}
