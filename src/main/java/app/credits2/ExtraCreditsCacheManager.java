/*
 * Caches the extra-credits product list as one JSON document in CacheManager under the
 * "extra_credits_products" keys and reads it back as PromoProduct objects.
 * cacheProductsFromResponse turns a server reply into PromoProducts and records each price in
 * SubscriptionPlan. It then hands the list to a single-thread executor through DeferredRunnable.
 * saveAllProducts writes the stored form, and loadCachedProducts reads it back while CacheManager
 * reports it fresh. One lazily created instance owns the executor and a main-looper Handler.
 */
package app.credits2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.cache.CacheManager;
import app.callbacks.AnalyticsLogger;
import app.contacts2.ExceptionFormatter;
import app.coachmark.OnboardingUtils;
import app.dispatch7.DeferredRunnable;

import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerRequestException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import promo.PromoProduct;

public final class ExtraCreditsCacheManager {
   /**
    * The field is volatile so that the double-checked locking in getInstance never hands another
    * thread a partly built object.
    */
   public static volatile ExtraCreditsCacheManager instance = null;
   /**
    * A single thread runs queued tasks one at a time, in the order they were submitted.
    */
   public final ExecutorService executor;
   public final Handler handler;
   public static final Object lock = new Object();

   public ExtraCreditsCacheManager(Context context) {
      // CacheManager is initialized with the application context, which lives as long as the
      // process rather than as long as one screen.
      CacheManager.init(context.getApplicationContext());
      this.executor = Executors.newSingleThreadExecutor();
      this.handler = new Handler(Looper.getMainLooper());
   }

   /**
    * Always returns a list and never null. A stale or missing cache, malformed JSON or any
    * exception all give an empty list, and exceptions are also reported. Entries for which
    * fromJson returns null are left out.
    */
   public static ArrayList loadCachedProducts() {
      ArrayList products = new ArrayList();

      try {
         String cached = CacheManager.getIfFreshSuffixed(0L, "extra_credits_products_", "extra_credits_products");
         if (cached != null && !cached.isEmpty()) {
            JSONObject root = new JSONObject(cached);
            JSONArray array = root.optJSONArray("products");
            if (array != null) {
               for(int i = 0; i < array.length(); ++i) {
                  PromoProduct product = PromoProduct.fromJson(array.optJSONObject(i));
                  if (product != null) {
                     products.add(product);
                  }
               }
            }
         }

         return products;
      } catch (Exception e) {
         AnalyticsLogger.getInstance().reportError(e);
         return products;
      }
   }

   /**
    * Double-checked locking means only the first call takes the lock. A second check inside the
    * lock stops two racing threads from each building an instance.
    */
   public static ExtraCreditsCacheManager getInstance(Context context) {
      if (instance == null) {
         Object monitor = lock;
         synchronized(monitor) {
            if (instance == null) {
               instance = new ExtraCreditsCacheManager(context.getApplicationContext());
            }
         }
      }

      return instance;
   }

   public static void logMessage(String message) {
      OnboardingUtils.logMessage("ExtraCreditsCacheManager:", message);
   }

   /**
    * Null entries are left out of the "products" array, while "count" and the logged number both
    * use products.size(). "updated_at" holds the wall-clock time of the save. Any failure is
    * reported and swallowed.
    */
   public static void saveAllProducts(ArrayList products) {
      try {
         JSONObject root = new JSONObject();
         JSONArray array = new JSONArray();
         Iterator iterator = products.iterator();

         while(iterator.hasNext()) {
            PromoProduct product = (PromoProduct)iterator.next();
            if (product != null) {
               array.put(product.toJson());
            }
         }

         root.put("products", array);
         root.put("updated_at", System.currentTimeMillis());
         root.put("count", products.size());
         CacheManager.putWithSuffix("extra_credits_products_", "extra_credits_products", root.toString());
         logMessage(String.format("saveAllProducts: Saved %d products", new Object[]{products.size()}));
      } catch (Exception e) {
         AnalyticsLogger.getInstance().reportError(e);
      }

   }

   /**
    * The response must be non-null, because the first optJSONArray call is outside the try block.
    * The logged count is the raw array length, including items dropped later.
    */
   public final void cacheProductsFromResponse(JSONObject response) {
      JSONArray loggedProducts = response.optJSONArray("products");
      logMessage(String.format("cacheProductsFromResponse: Caching %d products", new Object[]{loggedProducts != null ? loggedProducts.length() : 0}));

      try {
         JSONArray array = response.optJSONArray("products");
         // A missing or empty array returns early, so nothing is queued and this call leaves the
         // cache untouched.
         if (array == null || array.length() == 0) {
            logMessage("cacheProductsFromResponse: No products found");
            return;
         }

         // One timestamp is taken for the whole batch, so every product from a single reply shares
         // the same batchCacheTime.
         long cacheTime = System.currentTimeMillis();
         ArrayList products = new ArrayList();

         for(int i = 0; i < array.length(); ++i) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
               // Items without a non-empty "id" are skipped, but `index` keeps the position in the
               // reply. If item 1 has no id, the products get indexes 0 and 2.
               String productId = item.optString("id", "");
               if (!productId.isEmpty()) {
                  // A missing price is stored as 0.0 in both SubscriptionPlan and the product.
                  double price = item.optDouble("price", 0.0D);
                  SubscriptionPlan.cachePrice(productId, price);
                  double worthPrice = item.optDouble("worth_price", 0.0D);
                  // These flags are true only for the exact string "yes". Any other value, such as
                  // "true" or a missing key, gives false.
                  boolean emailPromotion = item.optString("email_promotion", "no").equals("yes");
                  boolean exitPromo = item.optString("is_exit_promo", "no").equals("yes");
                  logMessage(String.format("cacheProductsFromResponse: Creating cache entry for %s with batch cache time %s, index %d, price %s, worth price %s, email promotion %s", productId, cacheTime, i, price, worthPrice, emailPromotion));
                  PromoProduct product = new PromoProduct();
                  product.productId = productId;
                  product.price = price;
                  product.worthPrice = worthPrice;
                  product.emailPromotion = emailPromotion;
                  // Each product gets a 24-hour lifetime, since 86,400,000 ms is 24 h.
                  product.cacheDurationMs = 86400000L;
                  product.batchCacheTime = cacheTime;
                  product.index = i;
                  product.exitPromo = exitPromo;
                  products.add(product);
               }
            }
         }

         // The finished list goes to the single-thread executor wrapped in a DeferredRunnable, so
         // that work runs off the calling thread.
         this.executor.execute(new DeferredRunnable(20, this, products));
      } catch (Exception e) {
         // A failure is logged and then reported wrapped in a ServerRequestException. No products
         // are queued in that case.
         logMessage("cacheProductsFromResponse: Failed to cache products: " + e.getMessage());
         AnalyticsLogger.getInstance().reportError(new ServerRequestException(ExceptionFormatter.format(e, new StringBuilder("Failed to cache products: "))));
      }

   }
}
