package app.callbacks5;

/** The state of a phone-number input with a country: the formatter that formats what is typed. */
public final class CountryInputState {
    public Object formatter;

    public CountryInputState(Object formatter) {
        this.formatter = formatter;
    }
}
