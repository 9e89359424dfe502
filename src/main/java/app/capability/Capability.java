package app.capability;

/** A capability of the device, by name. */
public final class Capability {
    public final String name;

    public Capability(String name) {
        this.name = name;
    }
}
