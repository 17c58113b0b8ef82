// Stands in for Play services' telemetry service proxy: with no Play services, each one-way call is kept in memory.
package telemetry;

import android.os.Parcel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TelemetryService {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    /** The marshalled bytes of each call, by call code: "code:bytes". */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    /** A parcel holding the interface token. */
    public Parcel zaa() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(DESCRIPTOR);
        return parcel;
    }

    /** A one-way call: the parcel is sent (kept here) and recycled. */
    public void zad(int code, Parcel parcel) {
        try {
            calls.add(code + ":" + android.util.Base64.encodeToString(parcel.marshall(), android.util.Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }
}
