package i3;

/** A provider of one instance for each kind. */
public interface d_2 {
    c_2 b(int kind);
}
