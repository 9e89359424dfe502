package app.callbacks;

public class PreferenceStore {
}
