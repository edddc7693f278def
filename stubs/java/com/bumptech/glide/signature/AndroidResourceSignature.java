// Stand-in for Glide's AndroidResourceSignature: a signature of the night-mode bits and the app version key.
package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;

public class AndroidResourceSignature implements Key {

    public AndroidResourceSignature(int nightMode, Key applicationVersion) {
    }
}
