// Stand-in for an SDK module provider (the SDK is not served).
package modules;

public interface ModuleProvider {
    Module[] createModules();
}
