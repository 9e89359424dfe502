package app.diagnostics;

/** The identifier of a report part, written by IdentifierEncoder. */
public final class IdentifierInfoImpl extends IdentifierInfo {
    public final String identifier;

    public IdentifierInfoImpl(String identifier) {
        this.identifier = identifier;
    }
}
