package app.diagnostics;

/** Common supertype of IdentifierInfoImpl. */
public abstract class IdentifierInfo {
}
