package app.cache2;

import app.dispatch.CameraOperationCanceledException;

import app.support.CodecAdapterConfiguration;
import app.support.CodecAdapterFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Trace;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Choreographer;
import android.view.Surface;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.SessionConfigValidatingBuilder;
import app.callbacks2.SessionConfig;

import b3.a0_2;
import b3.q_2;
import b3.y_2;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;

import app.dispatch3.LoadEventRelay;
import app.dispatch3.DrmKeyEventRelay;
import app.dispatch3.MediaDataEventRelay;
import app.dispatch3.DrmSessionAcquiredRelay;
import app.dispatch3.LoadErrorRelay;
import app.dispatch3.MediaSourceHolder;
import app.dispatch3.MediaSourceList;

import bf.k_2;
import bf.s_2;
import bf.t_2;

import app.tasks2.q0_2;

import browse.CachedProductsCallback;

import app.esim2.ProductListState;
import app.esim2.EsimProductsDataStoreManager;
import app.esim2.CacheStamp;

import com.google.android.gms.internal.measurement.zzda;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzoh;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.ApiCallback;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.UserSession;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.network.DataProductsPerfCallback;
import com.pelrenor.app.network.ProductCallback;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import common.IndexedConsumer;
import common.IndexedRunnable;
import common.IndexedThreadFactory;
import common.ProductDetailsCallback;

import dd.g0_2;
import dd.o_2;

import details.ProductDetailsListener;

import ee.b0_2;
import ee.x_2;

import gd.h_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;

import app.callbacks3.BatchListener;
import app.callbacks3.ResultListener;

import m3.w_2;

import esim.CachedOptionGroup;
import products.DataSub;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.util.LogUtils;

import retrofit2.Call;

import search.SearchResultsCallback;


public final class TaskDispatcher implements e1.c_2, CodecAdapterFactory, q_2, ResourceEncoder, Downsampler.DecodeCallbacks, b0_2, h_2, k_2, zzo, zzjp {
   /**
    * Shared repository instance, written only by getInstance; it is volatile so the double-checked
    * locking there publishes a fully constructed object.
    */
   public static volatile TaskDispatcher instance;
   /**
    * Fixed at construction; onSuccess and onFailure branch on it, and the constructors use it to
    * decide what goes into payload and context.
    */
   public final int kind;
   /**
    * Role-specific slot whose type depends on kind; every use casts it, so reading it under the
    * wrong role throws ClassCastException, or NullPointerException when it was left unset.
    */
   public Object payload;
   /** The callback adapter events are tracked through. */
   public Object adapter;
   /**
    * Second role-specific slot; for the repository role it caches the EsimProductsDataStoreManager
    * (see getCache), for the use-case role it is the camera id, for the codec factory the callback
    * thread supplier.
    */
   public Object context;

   /**
    * Sets only kind and leaves both slots null, so any method that casts them fails until they are
    * assigned; getOwner simply returns null in that state.
    */
   public TaskDispatcher(int kind, char marker) {
      this.kind = kind;
   }

   /**
    * Returns a new list holding the non-null elements in their original order, e.g. [a, null, b]
    * gives [a, b]; null or empty input yields a fresh empty list, and a non-null element that is
    * not a CachedOptionGroup throws ClassCastException.
    */
   public static ArrayList filterNonNull(List products) {
      if (products != null && !products.isEmpty()) {
         ArrayList filtered = new ArrayList<>();
         for (CachedOptionGroup product : (List<CachedOptionGroup>) products) {
            if (product != null) {
               filtered.add(product);
            }
         }
         return filtered;
      }
      return new ArrayList<>();
   }

   /**
    * Double-checked locking. The field is volatile, so other threads never see a half-built
    * instance. Kind 0 takes the default branch of the byte constructor: a single-thread executor
    * plus the shared EsimProductsDataStoreManager.
    */
   public static TaskDispatcher getInstance() {
      if (TaskDispatcher.instance == null) {
         synchronized (TaskDispatcher.class) {
            if (TaskDispatcher.instance == null) {
               // The byte cast selects the (byte, int) constructor; without it the call would bind
               // to the (int, int) two-color gradient constructor.
               TaskDispatcher.instance = new TaskDispatcher((byte) 0, 0);
            }
         }
      }
      return TaskDispatcher.instance;
   }

   /**
    * Only null and the zero-length string count; a string of spaces is not empty here.
    */
   public static boolean isNullOrEmpty(String value) {
      return value == null || value.isEmpty();
   }

   /**
    * Mutates the given products in place; a regionId with no entry in FLAG_RESOURCES leaves that
    * product's existing flagResId untouched, and a null list throws NullPointerException.
    */
   public static void applyCountryIcons(List products) {
      for (CachedOptionGroup product : (List<CachedOptionGroup>) products) {
         Integer iconRes = Country.FLAG_RESOURCES.get(product.regionId);
         if (iconRes != null) {
            int intValue = iconRes;
            product.country.flagResId = intValue;
         }
      }
   }

   /**
    * Tries the payload MultiFormatReader twice on the same luminance source, first with
    * HybridBinarizer and then with GlobalHistogramBinarizer; any exception, including the reader's
    * not-found signal, is swallowed, so null means neither pass found a code.
    */
   public Result decodeWithReaders(LuminanceSource source) {
      Result result = null;

      try {
         // decodeWithState relies on hints already set on the reader; decodeBarcodeFromFrame sets
         // them before calling this method.
         MultiFormatReader reader = (MultiFormatReader) this.payload;
         BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
         // The readers are set up from the hints on first use.
         result = reader.decodeWithState(bitmap);
      } catch (Exception e) {
      }

      // retry with the second binarizer when the first one finds nothing
      if (result == null) {
         try {
            MultiFormatReader reader = (MultiFormatReader) this.payload;
            BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            result = reader.decodeWithState(bitmap);
         } catch (Exception e) {
         }
      }

      return result;
   }

   /**
    * Requests one page of at most 50 products asynchronously and returns immediately; the response
    * goes through DataProductsPerfCallback into ServerFetchCallback, which carries the start time,
    * coverage type, keyword and offset back to the listener. keyword must be non-null because
    * isEmpty is called on it, and an empty keyword is logged as a browse rather than a search.
    */
   public void fetchDataProductsFromServer(String coverageType, String keyword, int offset, BatchListener listener) {
      // Used only in the log text; the request itself passes 50 as a literal, so changing this
      // value alone does not change the page size sent.
      Integer limit = 50;
      long startMs = SystemClock.elapsedRealtime();
      AnalyticsLogger.logLongMessage("DataTab_eSIM_repo - fetchFromServer_start, coverageType=" + coverageType + ", offset=" + offset + ", limit=50");
      Context ctx = AppContextHolder.instance.getContext();
      ServerFetchCallback cb = new ServerFetchCallback(this, startMs, coverageType, keyword, offset, listener);

      // Marks the start of collecting device and session values; the difference logged as
      // jwt_ready_ms covers only that collection step, not the network call.
      long ts = SystemClock.elapsedRealtime();
      String deviceId = ServerSideApi.device.getDeviceId();
      String accessKey = UserSession.getAccessKey();
      String userNumber = UserSession.getUserNumber();
      String accountId = UserSession.getAccountId();
      // Takes the first locale of the current configuration; the LocaleList accessor needs API 24
      // or later.
      String localeTag = ctx.getResources().getConfiguration().getLocales().get(0).toString();
      // A fresh random id per call; it is both sent with the request and written to the request
      // log line, so the two can be matched.
      String requestId = UUID.randomUUID().toString();
      AnalyticsLogger api = ServerSideApi.analytics;
      AnalyticsEvent stage = AnalyticsEvent.getDataProducts;
      AnalyticsComponent category = AnalyticsComponent.ESIM_DATA_PLAN_CATALOG;
      api.logEvent(category, stage);

      String.format("getDataProducts request coverageType=%s offset=%d limit=%d search=%s deviceID=%s accountId=%s",
            coverageType, Integer.valueOf(offset), limit, keyword.isEmpty() ? "(browse)" : keyword, deviceId, accountId);
      AnalyticsLogger.logLongMessage(String.format("getDataProducts_perf - jwt_ready_ms=%d, coverageType=%s, offset=%d, limit=%d, search=%s",
            Long.valueOf(SystemClock.elapsedRealtime() - ts), coverageType, Integer.valueOf(offset), limit,
            keyword.isEmpty() ? "(browse)" : "(search)"));
      // The array order must follow the format placeholders below; index 5 feeds %d, which is why
      // the offset is stored boxed as an Integer.
      Object[] args = new Object[6];
      args[0] = deviceId;
      Integer boxedOffset = offset;
      args[1] = userNumber;
      args[2] = accountId;
      args[3] = requestId;
      args[4] = coverageType;
      args[5] = boxedOffset;
      AnalyticsLogger.logLongMessage(String.format("getDataProducts - Request: deviceID=%s, userNumber=%s, accountId=%s, requestId=%s, coverageType=%s, offset=%d",
            args));

      // Second timer, taken just before the call is created, so DataProductsPerfCallback can time
      // the network round trip separately from startMs, which also spans the logging above.
      long requestStartMs = SystemClock.elapsedRealtime();
      Call call = ServerSideApi.service.getEsimProducts("", requestId, localeTag, "YOUR_API_SECRET", "android", deviceId, accessKey,
            userNumber, accountId, 50, offset, coverageType, keyword);
      api.logEventWithLabel(category, AnalyticsEvent.callEnqueue, "get_data_products");
      DataProductsPerfCallback handler = new DataProductsPerfCallback(requestStartMs, coverageType, offset, cb);
      String params = String.format("coverageType=%s offset=%d limit=%d search=%s", coverageType, Integer.valueOf(offset), limit,
            keyword.isEmpty() ? "(browse)" : keyword);
      // The ApiCallback carries a name and a params string for logging, and the same
      // get_data_products label is used here and in the callEnqueue event, so the enqueue and the
      // response can be correlated.
      call.enqueue(ServerSideApi.wrapCallback(new ApiCallback("getDataProducts", 1, params, handler), "get_data_products"));
   }

   /**
    * cachedPlan may be null; it is handed to ProductCallback together with the listener so the
    * response handling has the cached entry available.
    */
   public void fetchProductFromServer(String packageId, CachedOptionGroup cachedPlan, ResultListener callback) {
      AnalyticsLogger.logLongMessage("DataTab_eSIM_repo - fetchProductFromServer_start, packageId=" + (packageId == null ? "null" : packageId)
            + ", hasCachedPlan=" + Boolean.toString(cachedPlan != null));
      ServerSideApi.fetchProduct(new ProductCallback(this, packageId, callback, cachedPlan), packageId);
   }

   /**
    * Builds a fresh SessionConfigValidatingBuilder from every map entry whose b flag is set and
    * logs those keys with the camera id held in context; entries are visited in HashMap order, not
    * in the order they were added.
    */
   public SessionConfigValidatingBuilder getActiveUseCases() {
      SessionConfigValidatingBuilder activeUseCases = new SessionConfigValidatingBuilder();
      List<String> activeUseCasesKeys = new ArrayList<>();

      for (Map.Entry<String, b1.m0_2> entry : ((HashMap<String, b1.m0_2>) this.payload).entrySet()) {
         b1.m0_2 useCaseInfo = entry.getValue();
         if (useCaseInfo.b) {
            activeUseCases.a(useCaseInfo.a);
            activeUseCasesKeys.add(entry.getKey());
         }
      }

      android.support.v4.media.session.b.i("UseCaseAttachState",
            "All use case: " + activeUseCasesKeys + " for camera: " + (String) this.context, null);
      return activeUseCases;
   }

   /**
    * Same b-flag filter as getActiveUseCases, but the result is a read-only view over a new list,
    * so later map changes do not show through it.
    */
   public Collection getAttachedUseCases() {
      ArrayList attachedSessions = new ArrayList<>();

      for (Map.Entry<String, b1.m0_2> entry : ((HashMap<String, b1.m0_2>) this.payload).entrySet()) {
         if (entry.getValue().b) {
            attachedSessions.add(entry.getValue().a);
         }
      }

      return Collections.unmodifiableCollection(attachedSessions);
   }

   /**
    * Without a cache manager this goes straight to the server with no cached plan. Otherwise the
    * snapshot is loaded synchronously on the caller's thread; a stale snapshot, a missing match or
    * any exception each hand null to the lookup, and only the first product with an equal
    * packageId is reported.
    */
   public void findCachedProduct(String packageId, ResultListener callback) {
      if (getCache() == null) {
         fetchProductFromServer(packageId, null, callback);
         return;
      }
      ProductCacheCallback lookup = new ProductCacheCallback(this, packageId, callback, 1);
      try {
         ProductListState snapshot = EsimProductsDataStoreManager.loadProductCache();
         if (!EsimProductsDataStoreManager.isCacheFresh(snapshot)) {
            lookup.onProductsAvailable(null);
            return;
         }
         ArrayList products = snapshot.items;
         int size = products.size();
         CachedOptionGroup match = null;
         for (int i = 0; i < size; i++) {
            CachedOptionGroup product = (CachedOptionGroup) products.get(i);
            // A null packageId never matches, so it always ends in a null result rather than
            // matching a product whose packageId is also null.
            if (packageId != null && packageId.equals(product.packageId)) {
               match = product;
               break;
            }
         }
         lookup.onProductsAvailable(match);
      } catch (Exception e) {
         AnalyticsLogger.logException(e);
         lookup.onProductsAvailable(null);
      }
   }

   /**
    * Chooses between three paths: no cache manager sends the request to the server; a non-empty
    * keyword searches locally after checking cached search state; an empty keyword serves the
    * local tab from the cached snapshot. keyword must be non-null.
    */
   public void getDataProducts(String keyword, int offset, BatchListener listener) {
      boolean empty = keyword.isEmpty();
      AnalyticsLogger.logLongMessage("DataTab_eSIM_repo - getDataProducts_enter, isSearch=" + !empty
            + ", coverageType=local, limit=50, offset=" + offset);
      EsimProductsDataStoreManager cache = getCache();
      if (cache == null) {
         // A search without a cache always starts at offset 0 with an empty coverage type,
         // ignoring the caller's offset; ServerSearchRelay collects results into the given list.
         if (!empty) {
            ArrayList results = new ArrayList<>();
            fetchDataProductsFromServer("", keyword, 0, new v9.ServerSearchRelay(this, keyword, 0, 0, results, listener));
            return;
         }
         fetchDataProductsFromServer("local", keyword, offset, listener);
         return;
      }
      if (!empty) {
         boolean shouldContinue = true;
         try {
            // The search map is loaded at most once per manager, since the flag is checked first
            // and later calls skip the reload.
            if (!cache.searchMapLoaded.get()) {
               cache.loadSearchResultMap();
            }
            String normalized = EsimProductsDataStoreManager.normalizeKey(keyword);
            // A keyword that normalizes to empty skips this check, so shouldContinue stays true
            // and the local search below runs.
            if (!normalized.isEmpty()) {
               ConcurrentHashMap searchResults = cache.searchResultMap;
               CacheStamp entry = (CacheStamp) searchResults.get(normalized);
               if (entry != null) {
                  long timestamp = entry.timestamp;
                  long now = System.currentTimeMillis();
                  // cached search results expire after 30 minutes
                  if (timestamp <= 0L || now - timestamp >= 1800000L) {
                     // Removing the expired entry makes later lookups miss as well; a timestamp of
                     // zero or less is treated as expired. With a stamp of 1,000,000 ms, a check
                     // at 2,799,999 keeps the entry, while one at 2,800,000 drops it.
                     searchResults.remove(normalized);
                     entry = null;
                  }
               }
               // Only an unexpired entry whose isFresh is false stops the search; a missing or
               // removed entry, or one with isFresh true, lets it continue.
               boolean continueSearch = entry == null || entry.isFresh;
               shouldContinue = continueSearch;
               EsimProductsDataStoreManager.logInfo("shouldContinueServerSearch - keyword=" + keyword + ", hasResult="
                     + (entry == null ? "null" : Boolean.toString(entry.isFresh)) + ", shouldContinue=" + continueSearch);
            }
         } catch (Exception e) {
            AnalyticsLogger.logException(e);
         }
         if (!shouldContinue) {
            // Reports just the keyword to the listener, without running the local search.
            listener.onStatus(keyword);
         } else {
            SearchResultsCallback searchCallback = new SearchResultsCallback(this, keyword, listener);
            ArrayList results = new ArrayList<>();
            v0.h_2 searchInput = null;
            try {
               String trimmed = keyword.trim();
               if (!trimmed.isEmpty()) {
                  // Local search needs a fresh, non-empty snapshot; otherwise searchInput stays
                  // null and the callback receives an empty list.
                  ProductListState snapshot = EsimProductsDataStoreManager.loadProductCache();
                  if (EsimProductsDataStoreManager.isCacheFresh(snapshot) && !snapshot.items.isEmpty()) {
                     searchInput = new v0.h_2(trimmed, snapshot, false, 11);
                  }
               }
               if (searchInput == null) {
                  searchCallback.onResults(results);
                  return;
               }
               // The trimmed term and the snapshot are read back from the holder built above.
               ProductListState snapshot = (ProductListState) searchInput.b_3;
               String term = (String) searchInput.c;
               // The display-name fallback runs only when the first search returns nothing. If any
               // step throws, results still holds an empty list, so onResults is reached exactly
               // once on this path.
               results = cache.searchAppSearch(term, snapshot);
               if (results.isEmpty()) {
                  results = EsimProductsDataStoreManager.searchByDisplayNameFallback(term, snapshot);
               }
            } catch (Exception e) {
               AnalyticsLogger.logException(e);
            }
            searchCallback.onResults(results);
         }
         // Returning here keeps a search from also running the browse path below.
         return;
      }
      long startMs = SystemClock.elapsedRealtime();
      AnalyticsLogger.logLongMessage("DataTab_eSIM_repo - getValidCache_submitted");
      CachedProductsCallback cachedCallback = new CachedProductsCallback(this, startMs, offset, listener, keyword);
      try {
         ProductListState snapshot = EsimProductsDataStoreManager.loadProductCache();
         if (!EsimProductsDataStoreManager.isCacheFresh(snapshot)) {
            EsimProductsDataStoreManager.logInfo("getValidCache - cache_miss, coverageType=local, reason=stale_or_empty");
            // A stale or empty snapshot reports a total of zero with an empty list, which lets the
            // callback decide whether to go to the server.
            cachedCallback.onProducts(0, new ArrayList<>());
            return;
         }
         ArrayList products = snapshot.items;
         products.forEach(new IndexedConsumer(9));
         String coverageKey = EsimProductsDataStoreManager.normalizeTabKey("local");
         // A positive stored total for the local tab is used as is; otherwise the products whose
         // normalized coverageType equals that key are counted, e.g. no stored entry and 3 local
         // products among 5 gives a total of 3.
         Integer storedTotal = (Integer) snapshot.index.get(coverageKey);
         int totalCount;
         if (storedTotal != null && storedTotal.intValue() > 0) {
            totalCount = storedTotal;
         } else {
            totalCount = 0;
            int size = products.size();
            for (int i = 0; i < size; i++) {
               CachedOptionGroup product = (CachedOptionGroup) products.get(i);
               if (EsimProductsDataStoreManager.normalizeTabKey(product.coverageType).equals(coverageKey)) {
                  totalCount++;
               }
            }
         }
         EsimProductsDataStoreManager.logInfo("getValidCache - cache_hit, coverageType=local, products_count=" + products.size()
               + ", total_count=" + totalCount);
         cachedCallback.onProducts(totalCount, products);
      } catch (Exception e) {
         // Failures on this path go through reportError on the logger instance instead of
         // logException, then report zero products.
         AnalyticsLogger.getInstance().reportError(e);
         cachedCallback.onProducts(0, new ArrayList<>());
      }
   }

   /**
    * Reads the static manager into context on first use; if that instance is still null, null is
    * returned and the read is retried on the next call. Callers treat a null result as no cache
    * and go to the server.
    */
   public EsimProductsDataStoreManager getCache() {
      if (this.context == null) {
         this.context = EsimProductsDataStoreManager.instance;
      }
      return (EsimProductsDataStoreManager) this.context;
   }

   // maps the child's period id onto the concatenated timeline
   public Pair resolveWindowPair(int windowIndex, x_2 mediaPeriodId) {
      // The period id is accepted only when an entry in the holder's list c has the same d value,
      // and it is then rebuilt with a pair of the holder's b and the id's a. An unmatched id
      // returns null so the event is dropped, while a null id is allowed and yields a pair with a
      // null id. The window index is shifted by holder.d, e.g. index 2 with d equal to 5 gives 7.
      MediaSourceHolder holder = (MediaSourceHolder) this.context;
      x_2 resolvedId = null;
      if (mediaPeriodId != null) {
         for (int i = 0; i < holder.c.size(); i++) {
            if (((x_2) holder.c.get(i)).d == mediaPeriodId.d) {
               resolvedId = mediaPeriodId.b(Pair.create(holder.b, mediaPeriodId.a));
               break;
            }
         }
         if (resolvedId == null) {
            return null;
         }
      }
      return Pair.create(windowIndex + holder.d, resolvedId);
   }

   /**
    * context here holds the repository TaskDispatcher, not a cache manager. forceRefresh is true
    * unless the request says FALSE explicitly, so a null flag counts as true. A productId takes
    * priority over a packageId, and with neither set only onStart is called.
    */
   public void loadProductDetails(DataSub request, ProductDetailsListener callback) {
      TaskDispatcher repository = (TaskDispatcher) this.context;
      String packageId = request.packageId;
      boolean forceRefresh = !Boolean.FALSE.equals(request.forceRefresh);
      String planId = request.productId;
      if (!isNullOrEmpty(planId)) {
         repository.findCachedProduct(planId, new ProductDetailsCallback(this, planId, packageId, forceRefresh, callback));
         return;
      }
      if (!isNullOrEmpty(packageId)) {
         ProductDetailsCallback wrappedCallback = new ProductDetailsCallback(this, null, packageId, forceRefresh, callback);
         // Unlike the productId path, a packageId-only request has no server fallback and fails at
         // once when no cache manager exists.
         if (repository.getCache() == null) {
            wrappedCallback.onError("Product not found in cache");
            return;
         }
         EsimProductsDataStoreManager.findProductForOption(packageId, new ProductCacheCallback(repository, packageId, wrappedCallback, 0));
         return;
      }
      callback.onStart();
   }

   /**
    * Clears the entry's c flag and drops the entry only when b is also false, so an entry with b
    * set stays in the map; an unknown key is ignored.
    */
   public void removeUseCase(String key) {
      HashMap<String, b1.m0_2> useCases = (HashMap<String, b1.m0_2>) this.payload;
      if (useCases.containsKey(key)) {
         b1.m0_2 unresolvedUseCaseInfo = useCases.get(key);
         unresolvedUseCaseInfo.c = false;
         if (!unresolvedUseCaseInfo.b) {
            useCases.remove(key);
         }
      }
   }

   /**
    * Swaps in new info built from the resolved config while carrying over both flags; an unknown
    * key is ignored, so an entry must already exist before it can be updated.
    */
   public void updateUseCase(String key, SessionConfig resolvedUseCase) {
      HashMap<String, b1.m0_2> useCases = (HashMap<String, b1.m0_2>) this.payload;
      if (!useCases.containsKey(key)) {
         return;
      }

      b1.m0_2 resolvedUseCaseInfo = new b1.m0_2(resolvedUseCase);
      b1.m0_2 unresolvedUseCaseInfo = useCases.get(key);
      resolvedUseCaseInfo.b = unresolvedUseCaseInfo.b;
      resolvedUseCaseInfo.c = unresolvedUseCaseInfo.c;
      useCases.put(key, resolvedUseCaseInfo);
   }

   /**
    * Records the pending source's c to b pair in the settings' sparse array, then writes the whole
    * array back as two parallel arrays in a Bundle, keys in ascending order. Each value must be a
    * Long or the unboxing cast fails.
    */
   public void saveUriSource() {
      zzic scion = (zzic) ((zzlj) this.payload).b_3;
      zzic.Settings settings = scion.e;
      // zzic.k is called on the settings before each use, here and again before the write below;
      // keep that pairing when adding uses.
      zzic.k(settings);
      SparseArray sources = settings.t();
      zzoh pendingSource = (zzoh) this.context;
      sources.put(pendingSource.c, pendingSource.b);
      zzic.Settings store = scion.e;
      zzic.k(store);
      int[] sourceIds = new int[sources.size()];
      long[] timestamps = new long[sources.size()];
      for (int i = 0; i < sources.size(); i++) {
         sourceIds[i] = sources.keyAt(i);
         timestamps[i] = (Long) sources.valueAt(i);
      }
      Bundle bundle = new Bundle();
      bundle.putIntArray("uriSources", sourceIds);
      bundle.putLongArray("uriTimestamps", timestamps);
      store.o.b(bundle);
   }

   @Override
   public bf.l_2 a_6() {
      // Matches the kind 21 constructor, where context holds the application context and payload
      // the t_2 whose a_6 result is passed on.
      return new s_2((Context) this.context, ((t_2) this.payload).a_6());
   }

   @Override
   public void b(int windowIndex, x_2 mediaPeriodId, ee.n_2 loadEventInfo, ee.s_2 mediaLoadData) {
      // Events resolve to the concatenated window and period first. Unmatched events are dropped,
      // and the rest are posted through the playlist's HandlerWrapper.
      Pair windowAndMediaPeriodId = resolveWindowPair(windowIndex, mediaPeriodId);
      if (windowAndMediaPeriodId != null) {
         ((MediaSourceList) this.payload).k.c(new LoadEventRelay(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, 1));
      }
   }

   @Override
   public void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) {
      try {
         IOException error = ((ExceptionPassthroughInputStream) this.payload).getException();
         if (error != null) {
            if (bitmap != null) {
               bitmapPool.put(bitmap);
            }
            throw error;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void d(int windowIndex, x_2 mediaPeriodId, ee.n_2 loadEventInfo, ee.s_2 mediaLoadData) {
      // Same remapping and posting as b; the final argument picks a different variant inside
      // LoadEventRelay.
      Pair windowAndMediaPeriodId = resolveWindowPair(windowIndex, mediaPeriodId);
      if (windowAndMediaPeriodId != null) {
         ((MediaSourceList) this.payload).k.c(new LoadEventRelay(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, 2));
      }
   }

   @Override
   public void e(Bundle bundle, String name, String origin, long timestamp) {
      try {
         ((zzda) this.context).zze(name, origin, bundle, timestamp);
      } catch (RemoteException e) {
         zzic scion = ((AppMeasurementDynamiteService) this.payload).a;
         if (scion != null) {
            zzgu logger = scion.f;
            zzic.m(logger);
            logger.j.b("Event interceptor threw exception", e);
         }
      }
   }

   @Override
   public boolean encode(Object resource, File file, Options options) {
      Resource drawableResource = (Resource) resource;
      return ((BitmapEncoder) this.payload).encode(new BitmapResource(((BitmapDrawable) drawableResource.get()).getBitmap(), (BitmapPool) this.context), file, options);
   }

   @Override
   public void onObtainBounds() {
      // The mark limit grows to the whole buffer, so the stream can be reset after the bounds
      // are read.
      ((RecyclableBufferedInputStream) this.context).fixMarkLimit();
   }

   /**
    * Scans a centered square whose side is 80% of the shorter frame side: a 1280 by 720 frame
    * gives a side of 576, a left offset of (1280 - 576) / 2 = 352 and a top offset of (720 - 576)
    * / 2 = 72. Note the argument order of width, data, then height.
    */
   public Result decodeBarcodeFromFrame(int width, byte[] frameData, int height) {
      String sizeInfo = String.format("width:%d, height:%d", Integer.valueOf(width), Integer.valueOf(height));
      LogUtils.d(sizeInfo);
      int scanAreaSize = (int) (Math.min(width, height) * 0.8F);
      int leftOffset = (width - scanAreaSize) / 2;
      int topOffset = (height - scanAreaSize) / 2;
      Result result = null;
      try {
         long startTime = System.currentTimeMillis();
         ((MultiFormatReader) this.payload).setHints((EnumMap) this.context);
         // PlanarYUVLuminanceSource reads the luminance plane of the frame data; the final false
         // means the crop is not mirrored horizontally.
         result = decodeWithReaders(new PlanarYUVLuminanceSource(frameData, width, height, leftOffset, topOffset, scanAreaSize, scanAreaSize, false));
         if (result != null) {
            String logMsg = "Found barcode in " + (System.currentTimeMillis() - startTime) + " ms";
            LogUtils.d(String.valueOf(logMsg));
         }
      } catch (Exception e) {
      } finally {
         ((MultiFormatReader) this.payload).reset();
      }
      return result;
   }

   @Override
   public boolean i(CharSequence text, int start, int end, b3.x_2 rasterizer) {
      // When bit 4 of the rasterizer's c field is set, no span is added but true is still
      // returned; every path returns true.
      if ((rasterizer.c & 4) > 0) {
         return true;
      }
      // The spannable wrapper is created once and reused for later calls; text that is already
      // Spannable is wrapped directly rather than copied into a SpannableString.
      if (this.context == null) {
         this.context = new a0_2(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
      }
      y_2 span = new y_2(rasterizer);
      ((a0_2) this.context).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      return true;
   }

   @Override
   public void j(int windowIndex, x_2 mediaPeriodId, ee.s_2 mediaLoadData) {
      Pair windowAndMediaPeriodId = resolveWindowPair(windowIndex, mediaPeriodId);
      if (windowAndMediaPeriodId != null) {
         ((MediaSourceList) this.payload).k.c(new MediaDataEventRelay(this, windowAndMediaPeriodId, mediaLoadData, 0));
      }
   }

   @Override
   public void k(int windowIndex, x_2 mediaPeriodId) {
      Pair windowAndMediaPeriodId = resolveWindowPair(windowIndex, mediaPeriodId);
      if (windowAndMediaPeriodId != null) {
         ((MediaSourceList) this.payload).k.c(new DrmKeyEventRelay(this, windowAndMediaPeriodId, 1));
      }
   }

   @Override
   public void l(int windowIndex, x_2 mediaPeriodId) {
      Pair windowAndMediaPeriodId = resolveWindowPair(windowIndex, mediaPeriodId);
      if (windowAndMediaPeriodId != null) {
         ((MediaSourceList) this.payload).k.c(new DrmKeyEventRelay(this, windowAndMediaPeriodId, 2));
      }
   }

   @Override
   public void m(int windowIndex, x_2 mediaPeriodId) {
      Pair windowAndMediaPeriodId = resolveWindowPair(windowIndex, mediaPeriodId);
      if (windowAndMediaPeriodId != null) {
         ((MediaSourceList) this.payload).k.c(new DrmKeyEventRelay(this, windowAndMediaPeriodId, 0));
      }
   }

   @Override
   public EncodeStrategy getEncodeStrategy(Options options) {
      // Tells Glide to write the transformed resource, rather than the source data, to its disk
      // cache.
      return EncodeStrategy.TRANSFORMED;
   }

   @Override
   public void onFailure(Throwable error) {
      switch (this.kind) {
         case 1: {
            android.support.v4.media.session.b.B("CameraX", "CameraX initialize() failed", error);
            // The static slot is cleared only while it still holds this dispatcher's payload, so a
            // newer instance stored there by another thread is left alone.
            synchronized (a1.r_2.m) {
               a1.r_2 current = a1.r_2.n;
               if (current == (a1.r_2) this.payload && current != null) {
                  a1.r_2.n = null;
                  a1.r_2.q = wh.b.j(new a1.n_2(current, 1));
               }
            }
            ((n1.h_2) this.context).b(error);
            return;
         }
         case 2:
            // CameraOperationCanceledException is treated as cancellation and propagates to the future. Any other error
            // completes the future with null.
            if (error instanceof CameraOperationCanceledException) {
               d1.f_2.k(null, ((n1.k_2) this.payload).cancel(false));
            } else {
               d1.f_2.k(null, ((n1.h_2) this.context).a(null));
            }
            return;
         case 3: {
            // This path expects only CameraOperationCanceledException. The surface is still reported with result code 1 even
            // when the check fails.
            boolean cancelled = error instanceof CameraOperationCanceledException;
            d1.f_2.k("Camera surface session should only fail with request cancellation. Instead failed due to:\n"
                  + error, cancelled);
            j2.a_2 resultListener = (j2.a_2) this.context;
            Surface surface = (Surface) this.payload;
            resultListener.accept(new a1.f_2(1, surface));
            return;
         }
         case 12: {
            ((n1.h_2) this.context).a(Collections.unmodifiableList(Collections.EMPTY_LIST));
            ((ScheduledFuture) this.payload).cancel(true);
            return;
         }
         default: {
            zzoh pendingSource = (zzoh) this.context;
            zzlj service = (zzlj) this.payload;
            service.m();
            service.j = false;
            zzic scion = (zzic) service.b_3;
            zzal config = scion.d;
            zzgu logger = scion.f;
            // When the flag is off, errorType stays 2 and every failure takes the backoff path.
            // With it on, an IllegalStateException, a message containing garbage collected, or a
            // ServiceUnavailableException gives 1, and a SecurityException whose message does not
            // end with READ_DEVICE_CONFIG gives 3; a null message keeps 2.
            boolean classifyErrors = config.A(null, zzfy.T0);
            // 1: retriable, 2: retry with backoff, 3: drop the URI
            int errorType = 2;
            if (classifyErrors) {
               String message = error.getMessage();
               service.o = false;
               if (message != null) {
                  if (!(error instanceof IllegalStateException) && !message.contains("garbage collected")
                        && !error.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                     if (error instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        errorType = 3;
                     }
                  } else {
                     // A message containing Background also sets o before the error is marked
                     // retriable.
                     if (message.contains("Background")) {
                        service.o = true;
                     }
                     errorType = 1;
                  }
               }
            }
            // The pre-decrement maps the three codes onto the branches: 1 becomes 0 and takes the
            // retriable else branch, 2 becomes 1 and takes the backoff branch, and 3 becomes 2 and
            // drops the URI.
            if (--errorType != 0) {
               if (errorType != 1) {
                  zzic.m(logger);
                  logger.g.c("registerTriggerAsync failed. Dropping URI. App ID, Throwable", zzgu.y(scion.r().t()),
                        error);
                  // Dropping still records the pending source through saveUriSource, then resets
                  // the delay counter to 1 and calls P.
                  saveUriSource();
                  service.k = 1;
                  service.P();
               } else {
                  // The source is queued again before deciding whether to schedule, so it is kept
                  // even when the delay has passed the cap.
                  service.O().add(pendingSource);
                  // k doubles after each scheduled retry, so delays run 1, 2, 4, 8 seconds and so
                  // on; once k exceeds the configured cap it goes back to 1 and nothing is
                  // scheduled this time.
                  if (service.k > ((Integer) zzfy.w0.a(null)).intValue()) {
                     service.k = 1;
                     zzic.m(logger);
                     logger.j.c("registerTriggerAsync failed. May try later. App ID, throwable",
                           zzgu.y(scion.r().t()), zzgu.y(error.toString()));
                  } else {
                     zzic.m(logger);
                     logger.j.d(zzgu.y(scion.r().t()),
                           "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                           zzgu.y(String.valueOf(service.k)), zzgu.y(error.toString()));
                     int delaySeconds = service.k;
                     if (service.l == null) {
                        // The retry runnable is created once per service and reused for every
                        // later delay.
                        service.l = new q0_2(service, scion, 1);
                     }
                     service.l.b(delaySeconds * 1000L);
                     int currentDelay = service.k;
                     service.k = currentDelay + currentDelay;
                  }
               }
            } else {
               zzic.m(logger);
               logger.j.c("registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
                     zzgu.y(scion.r().t()), zzgu.y(error.toString()));
               // Retriable errors reset the backoff to 1 second and queue the source, without
               // scheduling a retry here.
               service.k = 1;
               service.O().add(pendingSource);
            }
            return;
         }
      }
   }

   @Override
   public void onSuccess(Object result) {
      switch (this.kind) {
         case 1: {
            ((n1.h_2) this.context).a(null);
            return;
         }
         case 2: {
            d1.f_2.k(null, ((n1.h_2) this.context).a(null));
            return;
         }
         case 3: {
            j2.a_2 resultListener = (j2.a_2) this.context;
            Surface surface = (Surface) this.payload;
            resultListener.accept(new a1.f_2(0, surface));
            return;
         }
         default: {
            List list = (List) result;
            // Copies the list into a new ArrayList so later changes to the caller's list do not
            // reach the consumer; a null result throws NullPointerException.
            ArrayList copy = new ArrayList<>(list);
            ((n1.h_2) this.context).a(copy);
            ((ScheduledFuture) this.payload).cancel(true);
            return;
         }
      }
   }

   @Override
   public void q(int windowIndex, x_2 mediaPeriodId, int retryCount) {
      Pair windowAndMediaPeriodId = resolveWindowPair(windowIndex, mediaPeriodId);
      if (windowAndMediaPeriodId != null) {
         ((MediaSourceList) this.payload).k.c(new DrmSessionAcquiredRelay(this, windowAndMediaPeriodId, retryCount, 0));
      }
   }

   @Override
   public void r(int windowIndex, x_2 mediaPeriodId, Exception error) {
      Pair windowAndMediaPeriodId = resolveWindowPair(windowIndex, mediaPeriodId);
      if (windowAndMediaPeriodId != null) {
         ((MediaSourceList) this.payload).k.c(new IndexedRunnable(this, windowAndMediaPeriodId, error, 12));
      }
   }

   @Override
   public Object s() {
      return this.context;
   }

   @Override
   public void t(int windowIndex, x_2 mediaPeriodId, ee.n_2 loadEventInfo, ee.s_2 mediaLoadData, IOException error, boolean wasCanceled) {
      Pair windowAndMediaPeriodId = resolveWindowPair(windowIndex, mediaPeriodId);
      if (windowAndMediaPeriodId != null) {
         ((MediaSourceList) this.payload).k.c(new LoadErrorRelay(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled, 0));
      }
   }

   @Override
   public void u(int windowIndex, x_2 mediaPeriodId, ee.s_2 mediaLoadData) {
      Pair windowAndMediaPeriodId = resolveWindowPair(windowIndex, mediaPeriodId);
      if (windowAndMediaPeriodId != null) {
         ((MediaSourceList) this.payload).k.c(new MediaDataEventRelay(this, windowAndMediaPeriodId, mediaLoadData, 1));
      }
   }

   public void clear() {
      // kind is kept, but any later method that casts payload or context will throw
      // NullPointerException.
      this.context = null;
      this.payload = null;
   }

   public boolean isSelected(int index) {
      // SparseBooleanArray.get takes a key, not a position, and reports false for a key that is
      // not present.
      return ((cf.g_2) this.context).a.get(index);
   }

   @Override
   public a4.c_2 n(CodecAdapterConfiguration configuration) throws IOException {
      String codecName = configuration.a.a;
      a4.c_2 adapter = null;
      MediaCodec codec = null;
      try {
         Trace.beginSection("createCodec:" + codecName);
         codec = MediaCodec.createByCodecName(codecName);
         androidx.media3.common.b format = configuration.c;
         int sdkInt = p3.q_2.a;
         a4.l_2 enqueuer;
         int flags;
         if (sdkInt < 34 || sdkInt < 35 && !w_2.h(format.m)) {
            enqueuer = new a4.f_2(codec, ((a4.b) this.payload).get());
            flags = 0;
         } else {
            enqueuer = new wo.f_2(codec, 1);
            flags = 4;
         }
         adapter = new a4.c_2(codec, ((a4.b) this.context).get(), enqueuer);
         Trace.endSection();
         a4.c_2.d(adapter, configuration.b, configuration.d, configuration.e, flags);
         return adapter;
      } catch (Exception e) {
         // If the adapter was built, releasing it is enough; otherwise only the raw codec exists
         // and is released directly. The original exception is then rethrown.
         if (adapter == null) {
            if (codec != null) {
               codec.release();
            }
         } else {
            adapter.release();
         }
         throw e;
      }
   }

   /**
    * Matches the kind 18 constructor, which puts the Context in context and the l7.b in payload.
    * The array keeps the insertion order video, audio, text, metadata, then ef.b.
    */
   public bd.f_2[] createRenderers(Handler handler, bd.b0_2 videoListener, bd.b0_2 audioListener, bd.b0_2 textOutput, bd.b0_2 metadataOutput) {
      ArrayList renderers = new ArrayList<>();
      Context appContext = (Context) this.context;
      l7.b codecSelector = (l7.b) this.payload;
      renderers.add(new df.i_2(appContext, codecSelector, handler, videoListener));
      com.google.firebase.messaging.q_2 audioSinkBuilder = new com.google.firebase.messaging.q_2(appContext);
      // When no audio processor chain is set yet, a chain with zero processors is installed before
      // the sink is built.
      if (audioSinkBuilder.d == null) {
         audioSinkBuilder.d = new com.pelrenor.app.db.AudioProcessorChain(new o_2[0]);
      }
      g0_2 audioSink = new g0_2(audioSinkBuilder);
      renderers.add(new dd.j0_2((Context) this.context, codecSelector, handler, audioListener, audioSink));
      renderers.add(new pe.j_2(textOutput, handler.getLooper()));
      renderers.add(new com.google.android.exoplayer2.metadata.a_2(metadataOutput, handler.getLooper()));
      renderers.add(new ef.b());
      return (bd.f_2[]) renderers.toArray(new bd.f_2[0]);
   }

   @Override
   public void z(int windowIndex, x_2 mediaPeriodId, ee.n_2 loadEventInfo, ee.s_2 mediaLoadData) {
      Pair windowAndMediaPeriodId = resolveWindowPair(windowIndex, mediaPeriodId);
      if (windowAndMediaPeriodId != null) {
         ((MediaSourceList) this.payload).k.c(new LoadEventRelay(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, 0));
      }
   }

   @Override
   public String zza(String key) {
      // Returns null when either the map for the context key or the entry for key is missing.
      Map values = (Map) ((zzht) this.payload).e.get((String) this.context);
      if (values != null && values.containsKey(key)) {
         return (String) values.get(key);
      }
      return null;
   }

   public TaskDispatcher(int kind, Object context, Object payload) {
      this.kind = kind;
      this.context = context;
      this.payload = payload;
   }

   /** For a verify-code numbers request: the screen the answer is for (context). */
   public Object getOwner() {
      return context;
   }

   /**
    * For a verify-code numbers request: hands the numbers found to the request's callback
    * (payload), when it takes them.
    */
   @SuppressWarnings("unchecked")
   public void onNumbersLoaded(java.util.ArrayList numbers) {
      if (payload instanceof java.util.function.Consumer) {
         ((java.util.function.Consumer<Object>) payload).accept(numbers);
      }
   }

   /**
    * Kind 18 prepares the slots that createRenderers reads and kind 21 those that a_6 reads,
    * storing the application context rather than the argument; every other kind wraps the context.
    */
   public TaskDispatcher(Context context, int kind) {
      this.kind = kind;
      switch (kind) {
         case 18:
            this.context = context;
            this.payload = new l7.b(20);
            return;
         case 21: {
            t_2 encodeStrategy = new t_2(0);
            this.context = context.getApplicationContext();
            this.payload = encodeStrategy;
            return;
         }
         default: {
            g.c_2 wrapped = new g.c_2(context);
            this.payload = wrapped;
            this.context = new qj.c_2(wrapped);
            return;
         }
      }
   }

   /**
    * The survey tracker's dispatcher: payload is the request payload built for screen, and context
    * holds that payload's registry key, which is not known yet. Only the two fields are read.
    */
   public TaskDispatcher(ui.Screen screen) {
      this.kind = 27;
      this.payload = new data.Payload(screen);
      this.context = new app.shared.ValueHolder(null);
   }

   /**
    * Fixed at kind 11; payload holds the wrapper and context a second object built around that
    * same wrapper.
    */
   public TaskDispatcher(g.d_2 source) {
      this.kind = 11;
      k.c_2 wrapped = new k.c_2(source);
      this.payload = wrapped;
      this.context = new l.b(wrapped);
   }

   /**
    * The boolean is not stored; slots are assigned directly, in the opposite argument order from
    * the three-argument constructor.
    */
   public TaskDispatcher(Object payload, Object context, boolean unused, int kind) {
      this.kind = kind;
      this.payload = payload;
      this.context = context;
   }

   /**
    * Kind 24 leaves context null.
    */
   public TaskDispatcher(zzoc paint) {
      this.kind = 24;
      this.payload = paint;
   }

   /**
    * Kind 14 starts with an empty use-case map; the camera id in context is used only for the log
    * line in getActiveUseCases.
    */
   public TaskDispatcher(String cameraId) {
      this.kind = 14;
      this.payload = new HashMap<>();
      this.context = cameraId;
   }

   /**
    * Both suppliers share the thread priority; n reads context for the adapter's callback thread
    * and payload for the queueing thread.
    */
   public TaskDispatcher(int threadPriority) {
      this.kind = 6;
      a4.b callbackThreadSupplier = new a4.b(threadPriority, 0);
      a4.b queueingThreadSupplier = new a4.b(threadPriority, 1);
      this.context = callbackThreadSupplier;
      this.payload = queueingThreadSupplier;
   }

   /**
    * The byte argument is not stored. Kind 5 must run on a thread with a Looper, since
    * Choreographer.getInstance throws otherwise; the default branch may store a null manager,
    * which getCache reads again later.
    */
   public TaskDispatcher(byte passwordInput, int kind) {
      this.kind = kind;
      switch (kind) {
         case 5:
            this.context = Choreographer.getInstance();
            this.payload = Looper.myLooper();
            return;
         case 13:
            this.context = new MutableLiveData();
            this.payload = new HashMap<>();
            return;
         default:
            this.payload = Executors.newSingleThreadExecutor(new IndexedThreadFactory(3));
            this.context = EsimProductsDataStoreManager.instance;
            return;
      }
   }

   /**
    * Copies one event time per flag, keyed by the flag and in the flag array's order; a flag
    * missing from eventTimes gets a null entry.
    */
   public TaskDispatcher(cf.g_2 flags, SparseArray eventTimes) {
      this.kind = 26;
      this.context = flags;
      SparseBooleanArray flagArray = flags.a;
      SparseArray eventTimesCopy = new SparseArray<>(flagArray.size());
      for (int i = 0; i < flagArray.size(); i++) {
         int flag = flags.a(i);
         cd.a_2 eventTime = (cd.a_2) eventTimes.get(flag);
         eventTimesCopy.append(flag, eventTime);
      }
      this.payload = eventTimesCopy;
   }

   /**
    * Builds parallel color and position arrays of the colors' length; positions must be at least
    * that long, or the loop throws IndexOutOfBoundsException.
    */
   public TaskDispatcher(ArrayList colors, ArrayList positions) {
      this.kind = 4;
      int size = colors.size();
      this.context = new int[size];
      this.payload = new float[size];
      for (int i = 0; i < size; i++) {
         ((int[]) this.context)[i] = (Integer) colors.get(i);
         ((float[]) this.payload)[i] = (Float) positions.get(i);
      }
   }

   /**
    * Two stops at 0 and 1.
    */
   public TaskDispatcher(int startColor, int endColor) {
      this.kind = 4;
      this.context = new int[]{startColor, endColor};
      this.payload = new float[]{0.0F, 1.0F};
   }

   /**
    * Three stops at 0, 0.5 and 1, placing the center color exactly halfway.
    */
   public TaskDispatcher(int startColor, int centerColor, int endColor) {
      this.kind = 4;
      this.context = new int[]{startColor, centerColor, endColor};
      this.payload = new float[]{0.0F, 0.5F, 1.0F};
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
