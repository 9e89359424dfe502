package app.events;

/** The address template a range is filled in for. */
public final class AddressTemplate {
}
