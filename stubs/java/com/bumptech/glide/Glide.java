// Stand-in for Glide (the image loader's entry point): hands out request managers for a context.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    /** A request manager that loads with the given context. */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
