/*
 * Receives the outcome of a rates load: success, or the exception it failed with.
 */
package app.rates;

public interface RatesCallback2 {

    void onSuccess();

    void onError(Exception e);
}
