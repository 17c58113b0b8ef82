package re;

/** retrofit2.Callback under its merged name. */
public interface f_2 {
    void h(d_2 call, Throwable t);

    void o(d_2 call, o0_2 response);
}
