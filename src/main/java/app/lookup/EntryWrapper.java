package app.lookup;

import app.registry.RegistryEntry;

/** Holds a registry entry for lookups; kind tells how it is looked up. */
public final class EntryWrapper {
    public final RegistryEntry entry;
    public final int kind;

    public EntryWrapper(RegistryEntry entry, int kind) {
        this.entry = entry;
        this.kind = kind;
    }
}
