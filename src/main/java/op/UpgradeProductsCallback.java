package op;

import app.listeners.ErrorListener;

import java.util.function.Consumer;

/**
 * Receives the outcome of an upgrade products request: accept gets the products found, onError
 * the failure.
 */
public interface UpgradeProductsCallback extends Consumer<Object>, ErrorListener {
}
