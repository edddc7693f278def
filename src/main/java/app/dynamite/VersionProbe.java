package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Forwards both lookups to DynamiteModule; the boolean is passed to getRemoteVersion unchanged.
 */
public final class VersionProbe implements DynamiteModule.VersionPolicy.IVersions {
    @Override
    public final int getRemoteVersion(Context context, String moduleId, boolean flag) {
        return DynamiteModule.getRemoteVersion(context, moduleId, flag);
    }

    @Override
    public final int getLocalVersion(Context context, String moduleId) {
        return DynamiteModule.getLocalVersion(context, moduleId);
    }
}
