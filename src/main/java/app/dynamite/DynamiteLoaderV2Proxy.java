/*
 * Implements the V2 loader interface over a binder. Both calls write the first wrapper, the module
 * id, the version and then the second wrapper, and differ only in transaction code: 2 for
 * loadModuleV2 and 3 for loadModuleV2Legacy. The reply goes to StringUtils.readWrapper for the
 * returned wrapper.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelCodec;
import util.StringUtils;
import wrapper.ObjectWrapper;

public final class DynamiteLoaderV2Proxy extends BaseProxy implements DynamiteLoaderV2 {
    public DynamiteLoaderV2Proxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final ObjectWrapper loadModuleV2(ObjectWrapper wrapper, String moduleId, int version, ObjectWrapper secondWrapper) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        // The second wrapper goes last, after the version int, and its place in the Parcel must
        // stay there.
        ParcelCodec.writeInterface(data, secondWrapper);
        return StringUtils.readWrapper(transact(2, data));
    }

    @Override
    public final ObjectWrapper loadModuleV2Legacy(ObjectWrapper wrapper, String moduleId, int version, ObjectWrapper secondWrapper) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        ParcelCodec.writeInterface(data, secondWrapper);
        return StringUtils.readWrapper(transact(3, data));
    }
}
