package compat;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;

public final class ResourcesHelper {
    /**
     * Loads the font resource id and reports it to the callback; an id that names no file throws
     * Resources.NotFoundException, a file that is no font reports -3.
     */
    public static void loadFont(Context context, int id, TypedValue value, int style, FontRequestCallback callback,
                                Handler handler, boolean fromLayoutInflater) {
        Typeface typeface = context.getResources().getFont(id);
        if (typeface == null) {
            callback.failAsync(-3, handler);
        } else {
            callback.callbackAsync(typeface, handler);
        }
    }
}
