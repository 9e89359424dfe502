package amazon;

import com.google.i18n.phonenumbers.Phonenumber;

/** A parsed phone number: its calling code and national number (libphonenumber's PhoneNumber). */
public final class ParsedNumber {
    public final Phonenumber.PhoneNumber number;
    public final int countryCode;
    public final long nationalNumber;

    public ParsedNumber(Phonenumber.PhoneNumber number) {
        this.number = number;
        this.countryCode = number.getCountryCode();
        this.nationalNumber = number.getNationalNumber();
    }
}
