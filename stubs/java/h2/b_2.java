// Stand-in for Glide (the image loader's entry point): hands out request managers for a context.
package h2;

import android.app.Activity;
import android.content.Context;

public class b_2 {

    /** The request managers of the app. */
    public static Retriever c(Context context) {
        return new Retriever();
    }

    /** A request manager that loads with the given context. */
    public static i_2 e(Context context) {
        return new i_2(context);
    }

    /** A request manager that loads for the given activity. */
    public static i_2 f(Activity activity) {
        return new i_2(activity);
    }

    /** Hands out the request manager of an activity. */
    public static class Retriever {
        public i_2 e(Activity activity) {
            return new i_2(activity);
        }
    }
}
