// Stand-in for ActivityCompat under its obfuscated name b0.a: the permission request of androidx.core.app.ActivityCompat.
package b0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a {
    public static void d(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
