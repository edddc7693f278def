// Stand-in for Glide's ObjectKey: a signature made from one object.
package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;

public class ObjectKey implements Key {
    public ObjectKey(Object object) {
    }
}
