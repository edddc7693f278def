// Stand-in for ContextCompat under its obfuscated name c0.a: the permission check of androidx.core.content.ContextCompat.
package c0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
