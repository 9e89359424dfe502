package app.handlers;

import app.locale.LocaleCallback;

import java.util.List;
import java.util.function.Consumer;

/**
 * Kind 0: hands the second-number plan products fetched from the server to the caller, the same
 * way the cache path hands over cached ones (source "server").
 */
public final class PurchaseHandler implements Consumer<Object> {
    public final LocaleCallback callback;
    public final int kind;

    public PurchaseHandler(LocaleCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(Object products) {
        callback.onLocaleLoaded("server", (List) products);
    }
}
