// Stand-in for Glide (the image loader's entry point): hands out request managers for a context.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class Glide {

    /** A request manager that loads with the given context. */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    /** A request manager that loads for the given activity. */
    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
