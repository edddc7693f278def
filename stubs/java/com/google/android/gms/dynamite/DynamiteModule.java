// Stand-in for Play services' DynamiteModule (the host's module loader): local versions from the module's descriptor class; no remote modules.
package com.google.android.gms.dynamite;

import android.content.Context;

public class DynamiteModule {
    public interface VersionPolicy {
        interface IVersions {
            /** The remote module's version, 0 if there is none. */
            int getRemoteVersion(Context context, String moduleId, boolean flag);

            /** The local module's version, 0 if there is none. */
            int getLocalVersion(Context context, String moduleId);
        }

        class SelectionResult {
            public int localVersion = 0;
            public int remoteVersion = 0;
            /** -1 local, 1 remote, 0 none. */
            public int selection = 0;
        }

        SelectionResult selectModule(Context context, String moduleId, IVersions versions);
    }

    /** Reads MODULE_VERSION of the module's descriptor class in the app; 0 when the app has no such module. */
    public static int getLocalVersion(Context context, String moduleId) {
        try {
            Class<?> descriptor = context.getClassLoader().loadClass(
                    "com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor");
            return descriptor.getDeclaredField("MODULE_VERSION").getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** The remote module's version: this host has no module service, so 0. */
    public static int getRemoteVersion(Context context, String moduleId, boolean flag) {
        return 0;
    }
}
