package phonenumbers;

/** Describes a kind of phone number of a region by the pattern its national numbers match. */
public class NumberDescription {
    public String nationalNumberPattern = "";

    public NumberDescription() {}

    public NumberDescription(String nationalNumberPattern) {
        this.nationalNumberPattern = nationalNumberPattern;
    }
}
