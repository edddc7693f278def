package util;

import android.os.Parcel;

import wrapper.ObjectWrapper;

public final class StringUtils {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Reads the wrapper a binder reply holds and recycles the reply.
     */
    public static ObjectWrapper readWrapper(Parcel reply) {
        ObjectWrapper wrapper = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
