package app.callbacks5;

/** Told the phone number the user entered or picked. */
public interface DataSubScreen {
    void accept(String phoneNumber);
}
