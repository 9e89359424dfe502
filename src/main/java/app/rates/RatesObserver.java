/*
 * Declares four callbacks that an observer of rate data must implement.
 */
package app.rates;

public interface RatesObserver {
    void clear();
    void onComplete2();
    void onUpdate(String country);
    void onRemove(String what);
}
