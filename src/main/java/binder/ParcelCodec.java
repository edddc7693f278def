package binder;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelCodec {
    /**
     * Writes the interface's binder, or null for no interface.
     */
    public static void writeInterface(Parcel data, IInterface value) {
        data.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
