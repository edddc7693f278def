/*
 * Declares two binder calls that load a module by id and version, each taking two wrappers and
 * returning one.
 */
package app.dynamite;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

public interface DynamiteLoaderV2 extends IInterface {
    ObjectWrapper loadModuleV2(ObjectWrapper wrapper, String moduleId, int version, ObjectWrapper secondWrapper) throws RemoteException;

    ObjectWrapper loadModuleV2Legacy(ObjectWrapper wrapper, String moduleId, int version, ObjectWrapper secondWrapper) throws RemoteException;
}
