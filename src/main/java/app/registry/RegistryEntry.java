package app.registry;

import app.modules.ModuleConfig;

/** A module registered in the registry: its class, kind and configuration. */
public final class RegistryEntry {
    public final Class<?> moduleClass;
    public final int kind;
    public ModuleConfig config;

    public RegistryEntry(Class<?> moduleClass, int kind) {
        this.moduleClass = moduleClass;
        this.kind = kind;
    }
}
