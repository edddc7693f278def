/*
 * Implements the loader interface by writing each call's arguments into a Parcel and sending it
 * over the wrapped binder with a fixed transaction code: 2 loadModule, 3 getRemoteVersion, 4
 * loadModuleAt, 5 getLocalVersion, 6 getVersion. The arguments are written in a fixed order, and
 * reordering any write changes what the other end receives.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelCodec;
import util.StringUtils;
import wrapper.ObjectWrapper;

public final class DynamiteLoaderProxy extends BaseProxy implements DynamiteLoader {
    public DynamiteLoaderProxy(IBinder binder) {
        // The descriptor passed to BaseProxy names the remote interface this proxy talks to.
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @Override
    public final ObjectWrapper loadModuleAt(ObjectWrapper wrapper, String moduleId, int version) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        // The reply Parcel is handed to StringUtils.readWrapper, and its result is returned.
        return StringUtils.readWrapper(transact(4, data));
    }

    @Override
    public final ObjectWrapper loadModule(ObjectWrapper wrapper, String moduleId, int version) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        return StringUtils.readWrapper(transact(2, data));
    }

    @Override
    public final int getVersion() throws RemoteException {
        // No arguments are written, and the reply carries a single int.
        Parcel reply = transact(6, obtainParcel());
        int version = reply.readInt();
        reply.recycle();
        return version;
    }

    @Override
    public final int getRemoteVersion(ObjectWrapper wrapper, String moduleId, boolean flag) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeInterface(data, wrapper);
        data.writeString(moduleId);
        // The boolean is sent as an int: 1 for true and 0 for false.
        data.writeInt(flag ? 1 : 0);
        Parcel reply = transact(3, data);
        // The int is read before the reply is recycled, because a recycled Parcel must not be read
        // again.
        int version = reply.readInt();
        reply.recycle();
        return version;
    }

    @Override
    public final int getLocalVersion(ObjectWrapper wrapper, String moduleId, boolean flag) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(flag ? 1 : 0);
        Parcel reply = transact(5, data);
        int version = reply.readInt();
        reply.recycle();
        return version;
    }
}
