package com.google.android.gms.dynamite.descriptors.test_module;

/** A module bundled with the app, as the module loader finds it. */
public class ModuleDescriptor {
    public static final int MODULE_VERSION = 7;
}
