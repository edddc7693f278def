// Stand-in for Glide's Target: the ImageView an image request shows its image in.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class Target {
    public final ImageView view;

    public Target(ImageView view) {
        this.view = view;
    }

    public void set(Drawable image) {
        view.setImageDrawable(image);
    }
}
