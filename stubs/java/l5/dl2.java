// Stand-in for Google Mobile Ads' request converter (ad service): the request goes on as it is.
package l5;

import android.content.Context;

public class dl2 {
    public static lo2 a(Context context, lo2 request) {
        return request;
    }
}
