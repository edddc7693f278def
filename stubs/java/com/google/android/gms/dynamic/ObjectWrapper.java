// Stand-in for Play services' ObjectWrapper (ad service): wraps an object handed to the service; with no service, nothing reads it.
package com.google.android.gms.dynamic;

public class ObjectWrapper<T> {

    public ObjectWrapper(T wrapped) {
    }
}
