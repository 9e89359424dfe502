package app.dispatch3;

/**
 * Merged-lambda group. Case 2 is UriTag's shared LISTENER instance; LightSensorListener only holds
 * one as its (optional) listener, so no case needs behaviour of its own yet.
 */
public final class CountryChangeListener {
    public final int kind;

    public CountryChangeListener(int kind) {
        this.kind = kind;
    }
}
