// Stands in for Play services measurement's flag registry: reading it first loads all the flags.
package measurement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MeasurementFlags {
    public static final List<Class<?>> all = Collections.unmodifiableList(Arrays.asList(
            com.google.android.gms.internal.measurement.zzpc.class,
            com.google.android.gms.internal.measurement.zzpi.class,
            com.google.android.gms.internal.measurement.zzqa.class,
            com.google.android.gms.internal.measurement.zzqy.class));

    private MeasurementFlags() {
    }
}
