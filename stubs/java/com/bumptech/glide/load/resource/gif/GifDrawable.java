// Stand-in for Glide's GifDrawable: the drawable of an image loaded as a GIF (its first frame; no animation).
package com.bumptech.glide.load.resource.gif;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class GifDrawable extends DrawableWrapper {

    public GifDrawable(Drawable frame) {
        super(frame);
    }
}
