/*
 * Delivers a product list to MultiCallbackHandler.onLocaleLoaded, tagged with its origin. Kind 0
 * passes a cached list with source cache and skips null or empty lists. Any other kind passes the
 * server list with source server without checking it.
 */
package app.core2;

import com.pelrenor.app.views.MultiCallbackHandler;

import java.util.List;
import java.util.function.Consumer;

public final class ProductListConsumer implements Consumer {
    public final int kind;
    public final MultiCallbackHandler handler;

    public ProductListConsumer(MultiCallbackHandler multiCallbackHandler, int i) {
        this.kind = i;
        this.handler = multiCallbackHandler;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                List products = (List) obj;
                // A cache miss produces no callback at all, while the server branch forwards even
                // a null or empty list.
                if (products != null && !products.isEmpty()) {
                    this.handler.onLocaleLoaded("cache", products);
                    return;
                }
                return;
            default:
                this.handler.onLocaleLoaded("server", (List) obj);
                return;
        }
    }
}
