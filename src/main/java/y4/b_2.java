package y4;

/** javax.inject's Provider under its R8 name. */
public interface b_2 extends inject.Provider {
    Object get();
}
