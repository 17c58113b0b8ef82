package re;

import java.io.IOException;

/** retrofit2.Converter under its merged name. */
public interface k_2 {
    Object c(Object value) throws IOException;
}
