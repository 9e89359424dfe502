/*
 * Loads in-app purchase plans for a second phone number and prefetches a sample mobile number for
 * a rating upsell. fetchPlans drives a CompletableFuture chain that starts from a cached entry and
 * passes each result to the next helper stage. parseProducts narrows a server product list to one
 * country and plan-type group. prefetchMobileNumbers tries the area code list one request at a
 * time, and RatingPrefetchCallback calls it back with the next index until a number is found or
 * the list runs out.
 */
package app.handlers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.MultiTaskRunnable;

import app.cache.CacheManager;

import app.delegate2.CacheHelper;

import app.locale.IapProduct;
import app.locale.LocaleCallback;
import app.locale.PluralRules;
import app.locale.ProductFetcher;

import com.pelrenor.app.db.CameraRepository;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlanRepository implements ProductFetcher {
   /**
    * Area codes are tried in array order by prefetchMobileNumbers; the index passed in selects the
    * entry, and an index past the last of the four ends the search.
    */
   public static final String[] areaCodes = new String[]{"", "782", "902", "506"};
   public final AnalyticsLogger reporter = AnalyticsLogger.getInstance();
   /**
    * Volatile so that the double-checked locking in getInstance publishes a fully built instance
    * to other threads.
    */
   public static volatile PlanRepository instance;

   /**
    * Lazily creates the single shared repository; the second null check inside the lock stops two
    * threads that both saw null from each building one.
    */
   public static PlanRepository getInstance() {
      if (instance == null) {
         synchronized (PlanRepository.class) {
            if (instance == null) {
               instance = new PlanRepository();
            }
         }
      }

      return instance;
   }

   /**
    * Recursive step of the prefetch: state carries the activity, progress dialog and handler in
    * its root, file and label slots, and each search result re-enters here with index + 1 through
    * RatingPrefetchCallback.
    */
   public final void prefetchMobileNumbers(CameraRepository state, int index) {
      // No area code is left to try, so the final runnable is posted to the UI thread instead of
      // another request.
      if (index >= areaCodes.length) {
         Activity activity = (Activity)state.root;
         ProgressDialog progressDialog = (ProgressDialog)state.file;
         MultiTaskRunnable cameraHandler = (MultiTaskRunnable)state.label;
         activity.runOnUiThread(new MultiTaskRunnable(progressDialog, activity, cameraHandler));
      } else {
         String areaCode = areaCodes[index];
         RatingPrefetchCallback callback = new RatingPrefetchCallback(this, state, index);
         // Asynchronous search for local CA numbers in the current area code; the callback decides
         // whether to stop or move on.
         ServerSideApi.searchNumbersByCallSite(
            "getMobileNumbers_rating_upsell_ca_prefetch", "CA", areaCode, "", MobileNumber.Type.LOCAL, null, callback
         );
      }
   }

   /**
    * Calls onFinished on the callback before any loading begins, then reads the cached plan list
    * keyed by the subscription-tracking flag and feeds it through the chain.
    */
   @Override
   public final void fetchPlans(ContextWrapper context, String countryCode, String planType, LocaleCallback callback) {
      callback.onFinished();
      CacheManager.initialize(context.getApplicationContext());
      // The key is "all|1" or "all|0", so cached plan lists for the two tracking states stay
      // apart.
      String cacheKey = "all|" + (AnalyticsLogger.subscriptionTracking ? "1" : "0");
      CompletableFuture cacheFuture = new CompletableFuture<>();
      // CacheFutureCallback completes cacheFuture with the cache read, which starts the chain
      // below.
      CacheManager.getAsyncDefaultTtl("get_plan_second_number_iaps_", cacheKey, new verifycode.CacheFutureCallback(cacheFuture));
      // Stages run in order: PlanCacheLoader maps the cached value, CacheErrorMapper mode 0
      // handles any failure up to that point, ProductListLoader composes the next future with the
      // callback, and CacheErrorMapper mode 1 handles failures from there on.
      cacheFuture.thenApply(new PlanCacheLoader(this, countryCode, planType))
         .exceptionally(new CacheErrorMapper(this, 0))
         .thenCompose(new ProductListLoader(this, callback, context, countryCode, planType))
         .exceptionally(new CacheErrorMapper(1, this, callback));
   }

   /**
    * Keeps only products whose id resolves to the requested country|type group and that carry a
    * numeric price, building one IapProduct for each in array order; a missing or empty products
    * array yields an empty list with no report.
    */
   public final ArrayList<IapProduct> parseProducts(String countryCode, String planType, JSONObject body) {
      ArrayList<IapProduct> result = new ArrayList<>();
      JSONArray products = body.optJSONArray("products");
      if (products != null && products.length() != 0) {
         for (int i = 0; i < products.length(); i++) {
            JSONObject item = products.optJSONObject(i);
            if (item != null) {
               String productId = item.optString("id", "");
               if (!productId.isEmpty()) {
                  // Country is upper-cased and type lower-cased, so ("ca", "LOCAL") gives
                  // "CA|local", matching how actualGroup is normalised.
                  String expectedGroup = countryCode.toUpperCase(Locale.ROOT) + "|" + planType.toLowerCase(Locale.ROOT);
                  Matcher matcher = PluralRules.pluralPattern.matcher(productId);
                  String actualGroup;
                  // Ids that match the pattern supply their own group from capture groups 1 and 2,
                  // normalised the same way.
                  if (matcher.find()) {
                     actualGroup = matcher.group(1).toUpperCase(Locale.ROOT) + "|" + matcher.group(2).toLowerCase(Locale.ROOT);
                  } else {
                     // legacy product ids carry no country/type group
                     String lowerId = productId.toLowerCase(Locale.ROOT);
                     // Example: "us_local_number_x" with countryCode "US" and planType "local"
                     // resolves to "US|local" and is kept; an unrecognised prefix gives null and
                     // the product is dropped.
                     if (lowerId.startsWith("phone_number_")) {
                        actualGroup = "CA|local";
                     } else if (lowerId.startsWith("us_local_number_")) {
                        actualGroup = "US|local";
                     } else if (lowerId.startsWith("tollfree_number_")) {
                        actualGroup = "US|tollfree";
                     } else {
                        actualGroup = null;
                     }
                  }
                  if (actualGroup != null && actualGroup.equals(expectedGroup)) {
                     // A price key that is absent is logged and skipped separately from one that
                     // is present but not numeric, which optDouble turns into NaN below.
                     if (!item.has("price")) {
                        AnalyticsLogger.logLongMessage("GetPlanRepository.parseProducts skip product due to missing price. id=" + productId);
                     } else {
                        double price = item.optDouble("price", Double.NaN);
                        if (Double.isNaN(price)) {
                           AnalyticsLogger.logLongMessage("GetPlanRepository.parseProducts skip product due to invalid price. id=" + productId);
                        } else {
                           boolean hasCountdown = "yes".equalsIgnoreCase(item.optString("has_countdown", "yes"));
                           // Optional fields fall back to defaults: not an exit promo, 200 sharing
                           // credits, and zero minutes, messages and per-unit rates.
                           boolean isExitPromo = "yes".equalsIgnoreCase(item.optString("is_exit_promo", "no"));
                           int freeSharingCredits = item.optInt("sharing_credits", 200);
                           int monthMinutes = item.optInt("month_minutes", 0);
                           int monthMessages = item.optInt("month_messages", 0);
                           double perMinute = item.optDouble("per_minute", 0.0);
                           double perMessage = item.optDouble("per_message", 0.0);
                           result.add(
                              new IapProduct(productId, price, isExitPromo, freeSharingCredits, monthMinutes, monthMessages, perMinute, perMessage)
                           );
                        }
                     }
                  }
               }
            }
         }
      }

      JSONArray allProducts = body.optJSONArray("products");
      // Reports an error and logs only when the server sent products but none survived the group
      // and price filters.
      if (result.isEmpty() && allProducts != null && allProducts.length() > 0) {
         ServerRequestException groupMismatch = new ServerRequestException(
            "GetPlanRepository: no products matched group " + countryCode + "|" + planType + "; products array length=" + allProducts.length()
         );
         this.reporter.reportError(groupMismatch);
         AnalyticsLogger.logLongMessage(
            "GetPlanRepository.parseProductsForSelection: no SKU matched "
               + countryCode
               + "|"
               + planType
               + "; total products="
               + allProducts.length()
         );
      }

      return result;
   }

   /**
    * Logs an analytics label; for example, price_version "v2", ("CA", "local"), tracking on and
    * variant "cache" give "second_number|v2|CA_local|variant=1|source=cache". The variant field
    * holds the tracking flag, while the variant argument is logged under source.
    */
   public final void logSecondNumberVariant(String countryCode, JSONObject body, String planType, String variant) {
      String priceVersion = body.optString("price_version", "");
      // A missing or empty price_version is recorded as "unknown".
      if (priceVersion.isEmpty()) {
         priceVersion = "unknown";
      }

      String message = "second_number|"
         + priceVersion
         + "|"
         + countryCode + "_" + planType
         + "|variant="
         + (AnalyticsLogger.subscriptionTracking ? "1" : "0")
         + "|source="
         + variant;
      this.reporter.logEventWithLabel(AnalyticsComponent.ANALYTICS, AnalyticsEvent.iapPriceVersion, message);
   }
}
