package ha;

import java.io.IOException;
import java.io.InputStream;

/** A parser of a stream into a value. */
public interface b_2 {
    Object a(InputStream in) throws IOException;
}
