/*
 * Version policy that reads the local version first and asks for the remote one only when no local
 * version exists, recording -1 to pick local or 1 to pick remote.
 */
package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

// Prefers the local module version and falls back to the remote one.
public final class LocalFirstSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.getLocalVersion(context, moduleId);
        if (result.localVersion != 0) {
            result.selection = -1;
        } else {
            // Reached only when local is 0, so remoteVersion stays unset whenever a local version
            // exists. If both are 0, selection is never assigned.
            result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }
        return result;
    }
}
