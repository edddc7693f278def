/*
 * Version policy that always reads both versions and chooses by comparing them. It returns 0 when
 * neither exists, otherwise 1 for remote or -1 for local.
 */
package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

// Picks whichever version is newer; ties go to the remote module.
public final class VersionComparingSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.getLocalVersion(context, moduleId);
        result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        if (result.localVersion == 0) {
            if (result.remoteVersion == 0) {
                result.selection = 0;
                return result;
            }
        }
        // Example: local 7 and remote 5 gives -1. Local 5 and remote 0 also gives -1, because 0 >=
        // 5 is false. Local 0 and remote 5 gives 1.
        if (result.remoteVersion >= result.localVersion) {
            result.selection = 1;
        } else {
            result.selection = -1;
        }
        return result;
    }
}
