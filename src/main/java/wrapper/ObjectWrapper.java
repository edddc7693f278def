package wrapper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * An object handed across a binder call: in this process it holds the object, from another one it
 * holds only the remote binder.
 */
public final class ObjectWrapper implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    public final Object object;
    public final IBinder binder;

    public ObjectWrapper(Object object) {
        this.object = object;
        Binder local = new Binder();
        local.attachInterface(this, DESCRIPTOR);
        this.binder = local;
    }

    private ObjectWrapper(IBinder remote) {
        this.object = null;
        this.binder = remote;
    }

    public static ObjectWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ObjectWrapper ? (ObjectWrapper) local : new ObjectWrapper(binder);
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
