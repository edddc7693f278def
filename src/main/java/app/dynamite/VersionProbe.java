package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Forwards both lookups to DynamiteModule; the boolean is passed to e unchanged.
 */
public final class VersionProbe implements DynamiteModule.VersionPolicy.IVersions {
    @Override
    public final int a(Context context, String moduleId, boolean flag) {
        return DynamiteModule.e(context, moduleId, flag);
    }

    @Override
    public final int b(Context context, String moduleId) {
        return DynamiteModule.getLocalVersion(context, moduleId);
    }
}
