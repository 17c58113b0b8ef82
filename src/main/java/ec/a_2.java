package ec;

/** Dagger's Provider under its R8 name. */
public interface a_2 extends y4.b_2 {
    Object get();
}
