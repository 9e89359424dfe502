package app.capability;

/** Holds the capabilities found so far. */
public final class CapabilityHolder {
    public final java.util.ArrayList<Capability> capabilities = new java.util.ArrayList<>();
}
