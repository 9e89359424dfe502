package app.callbacks;

/** State shared by the phone number inputs and their country pickers. */
public final class PhoneInputState {
    /**
     * Set while the app itself changes a picker's country, so the change is not copied back into
     * the number field.
     */
    public static volatile boolean suppressCountryUpdates;

    private PhoneInputState() {
    }
}
