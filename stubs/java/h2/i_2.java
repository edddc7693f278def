// Stand-in for Glide's RequestManager: starts image requests for its context.
package h2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import d3.f_2;

import y2.c_2;

public class i_2 {
    /** The options that decode the image as a GIF drawable. */
    public static final f_2 m = new f_2().decodeAs(c_2.class);

    public final Context context;

    public i_2(Context context) {
        this.context = context;
    }

    /** A request whose image is handed on as the given drawable class. */
    public h_2 i(Class<? extends Drawable> resourceClass) {
        return new h_2(context, resourceClass);
    }

    /** A request for the image at an http(s) URL or a file path. */
    public h_2 l(String model) {
        return i(Drawable.class).load(model);
    }
}
