/*
 * Declares the binder calls a caller uses on a remote loader: load a module by id and version into
 * a returned ObjectWrapper, and read local, remote and loader versions.
 */
package app.dynamite;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

public interface DynamiteLoader extends IInterface {
    ObjectWrapper loadModuleAt(ObjectWrapper wrapper, String moduleId, int version) throws RemoteException;

    int getRemoteVersion(ObjectWrapper wrapper, String moduleId, boolean flag) throws RemoteException;

    int getVersion() throws RemoteException;

    ObjectWrapper loadModule(ObjectWrapper wrapper, String moduleId, int version) throws RemoteException;

    int getLocalVersion(ObjectWrapper wrapper, String moduleId, boolean flag) throws RemoteException;
}
