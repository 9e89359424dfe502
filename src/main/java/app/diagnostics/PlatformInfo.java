package app.diagnostics;

/** Common supertype of PlatformInfoImpl. */
public abstract class PlatformInfo {
}
