/*
 * Callback contract for locale loading: per-locale format lists, completion and errors.
 */
package app.locale;

import java.util.List;

public interface LocaleCallback {
    void onLocaleLoaded(String locale, List formats);
    void onFinished();
    void onError(String error);
}
