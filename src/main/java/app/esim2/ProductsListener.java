/*
 * Callback that receives a CachedOptionGroup once products become available.
 */
package app.esim2;

import esim.CachedOptionGroup;

public interface ProductsListener {
    void onProductsAvailable(CachedOptionGroup items);
}
