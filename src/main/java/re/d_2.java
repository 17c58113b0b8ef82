package re;

import okhttp3.Request;

/** retrofit2.Call under its merged name, as its callbacks see it. */
public interface d_2 {
    /** The HTTP request of the call. */
    Request b();
}
