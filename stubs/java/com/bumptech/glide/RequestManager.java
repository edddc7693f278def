// Stand-in for Glide's RequestManager: starts image requests for its context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

public class RequestManager {
    /** The options that decode the image as a GIF drawable. */
    public static final RequestOptions DECODE_TYPE_GIF = new RequestOptions().decodeAs(GifDrawable.class);

    private final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    /** A request whose image is handed on as the given drawable class. */
    public RequestBuilder as(Class<? extends Drawable> resourceClass) {
        return new RequestBuilder(context, resourceClass);
    }

    /** A request for the image at an http(s) URL or a file path. */
    public RequestBuilder load(String model) {
        return as(Drawable.class).load(model);
    }
}
