/*
 * Declares start, result (ISO2 code and country label) and finish hooks.
 */
package app.display;

public interface FlagLoadCallback {
    void onStart();

    void onResult(String iso2, String countryLabel);

    void onFinish();
}
