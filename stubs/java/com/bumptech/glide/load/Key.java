// Stand-in for Glide's Key: a value that tells versions of an image apart.
package com.bumptech.glide.load;

public interface Key {
}
