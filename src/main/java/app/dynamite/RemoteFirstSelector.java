/*
 * Version policy that reads the remote version first and reads the local one only when the remote
 * is 0, recording 1 to pick remote or -1 to pick local.
 */
package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

// Prefers the remote module version and falls back to the local one.
public final class RemoteFirstSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        if (result.remoteVersion != 0) {
            result.selection = 1;
        } else {
            // Reached only when remote is 0, so localVersion stays unset whenever a remote version
            // exists. If both are 0, selection is never assigned.
            result.localVersion = versions.getLocalVersion(context, moduleId);
            if (result.localVersion != 0) {
                result.selection = -1;
            }
        }
        return result;
    }
}
