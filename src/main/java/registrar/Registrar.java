package registrar;

/** A registrar of components. */
public interface Registrar {
}
