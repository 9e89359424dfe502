/*
 * Callback contract delivering an untyped product list and a separate completion call.
 */
package app.pricing;

import java.util.List;

public interface ProductCallback {
   void onProducts(List list);

   void onDone();
}
