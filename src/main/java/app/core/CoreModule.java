package app.core;

/** The core module of the app's module registry; registry entries name it by its class. */
public final class CoreModule {
    private CoreModule() {
    }
}
