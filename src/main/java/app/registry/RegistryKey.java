package app.registry;

/** The key a module is registered under. */
public class RegistryKey {
}
