// Stands in for Google Play services' advertising-id service proxy (IAdvertisingIdService over a binder).
package f4;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdInterface {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public final int kind;
    public IBinder binder;

    public AdIdInterface(int kind) {
        this.kind = kind;
    }

    public String getId() throws RemoteException {
        Parcel reply = call(1, false);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    public boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = call(2, true);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    private Parcel call(int code, boolean withFlag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (withFlag) {
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
