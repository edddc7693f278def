// Stand-in for androidx.core.content.ContextCompat: the permission check, through the platform.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
