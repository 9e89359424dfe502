/*
 * Loads the current user's eSIM product list, serving it from a per-user JSON cache when that
 * cache is non-empty and under two hours old, and otherwise requesting it from the server. One
 * class plays two roles. The singleton manager owns the cache lock, a counter of full ("all")
 * requests in flight and a queue of tasks deferred until they finish. A per-request callback,
 * built by the five-argument constructor, reuses the same fields to carry the filters, cache key,
 * listener and owning manager. The callback's handleRevenue and logError store or fall back to
 * cached products, hand DataSub lists to the listener, then drain deferred tasks. Every product
 * and request-time cache access goes through CacheManager under the manager's storageLock.
 */
package app.esim2;

import android.content.Context;

import app.cache.CacheManager;
import app.callbacks.AnalyticsLogger;
import app.coachmark.OnboardingUtils;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.NetworkCallback;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import esim.EsimCallback;

import products.DataSub;
import products.ProductStatus;
import products.ProductType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton data store manager for esim list data.
 *
 * This class is responsible for:
 * - Caching and loading esim list data via Cache
 * - Managing cache expiration (2 hour TTL)
 * - Syncing with server and updating cache
 */
public final class EsimListDataStoreManager implements ResponseErrorHandler {

    /**
     * Guards the one-time creation of instance in getInstance.
     */
    public static final Object INSTANCE_LOCK = new Object();
    /**
     * Volatile so that a thread seeing a non-null instance outside the lock also sees a fully
     * constructed manager, which the double-checked locking in getInstance relies on.
     */
    public static volatile EsimListDataStoreManager instance;

    // A manager instance uses these fields as storage lock, request counter, queue lock, task queue and app context.
    // A request callback instance uses them for order id filter, listener, cache key, owning manager and status filter.
    public final Object storageLock;
    /**
     * In a manager, an AtomicInteger counting full ("all") server requests still in flight; in a
     * callback, the EsimCallback listener.
     */
    public final Object pendingRequests;
    public final Object queueLock; // Lock for waiting queue
    /**
     * In a manager, the ArrayList of Runnables deferred by runWhenIdle, changed only under
     * queueLock; in a callback, the owning manager.
     */
    public final Object pendingTasks;
    /**
     * In a manager, the application context; in a callback, the status filter exactly as passed,
     * possibly null.
     */
    public final Object appContext;
    /**
     * Group passed to every CacheManager call; entries inside it are keyed by the user cache key
     * plus a "_products" or "_last_request_at" suffix.
     */
    private static final String CACHE_GROUP = "esim_list_";

    // Cache TTL in milliseconds (2 hours)
    private static final long CACHE_TTL_MS = 120 * 60 * 1000L;

    /**
     * Builds the manager role, keeping only the application context so the manager does not retain
     * the shorter-lived context passed in, and initialises CacheManager with it before any cache
     * access.
     */
    public EsimListDataStoreManager(Context context) {
        storageLock = new Object();
        pendingRequests = new AtomicInteger(0);
        queueLock = new Object();
        pendingTasks = new ArrayList<Runnable>();
        appContext = context.getApplicationContext();
        CacheManager.init((Context) appContext);
    }

    /**
     * Creates the shared manager on the first call only; later calls ignore the context. The
     * manager is stored in instance rather than returned, so callers read instance afterwards.
     */
    public static void getInstance(Context context) {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new EsimListDataStoreManager(context);
                }
            }
        }
    }

    /**
     * Builds a cache key from account_id and user_mobile
     */
    public static String buildCacheKey() {
        // A missing or empty account id or number contributes nothing, so with neither available
        // the key is just "_".
        String rawKey = orDefault(UserInfo.getAccountId(), "") + "_" +
                        orDefault(UserInfo.getUserNumber(), "");
        // Each character other than a letter, digit, underscore or hyphen becomes an underscore,
        // for example "a.b_+123" becomes "a_b__123".
        return rawKey.replaceAll("[^a-zA-Z0-9_\\-]", "_");
    }


    /**
     * Empty strings are treated like null, so callers get the default for both.
     */
    public static String orDefault(String value, String defaultValue) {
        return (value != null && !value.isEmpty()) ? value : defaultValue;
    }

    public static Date parseDate(String dateStr) {
        // Null or blank input returns null without reporting; only real parse failures are
        // reported.
        if (dateStr == null || dateStr.trim().isEmpty()) return null;
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe. Strict parsing
            // rejects out-of-range fields, while text after the seconds field, such as a zone
            // suffix, is left unread by DateFormat.parse rather than rejected.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setLenient(false);
            // Values are read as UTC, so the resulting Date does not depend on the device time
            // zone.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(dateStr.trim());
        } catch (ParseException e) {
            AnalyticsLogger.getInstance().reportError(e);
            return null;
        }
    }

    /**
     * Logs a debug message with the "EsimListDataStoreManager: " tag.
     */
    public static void logDebug(String message) {
        OnboardingUtils.logMessage("EsimListDataStoreManager: ", message);
    }

    /**
     * Logs parsed usage info for a single DataSub (after server values are set),
     * or notes that the product had no usage_info.
     */
    public static void logUsageInfo(DataSub dataSub, boolean hasServerUsage, double serverDataTotalMb, double serverDataUsedMb) {
        // Missing ids are logged as empty text.
        String orderIdStr = orDefault(dataSub.orderId, "");
        String productIdStr = orDefault(dataSub.productId, "");
        if (!hasServerUsage) {
            // Product came without a usage_info object
            logDebug("parseSingleDataSub - usage_info: MISSING orderId=" + orderIdStr + " productId=" + productIdStr
                    + " (no data_total_mb from server)");
            return;
        }
        // The server values are raw megabytes, while the display values are the converted and
        // rounded figures parseProducts already stored on dataSub.
        logDebug(String.format("parseSingleDataSub - usage_info: orderId=%s productId=%s server_data_total_mb=%.2f server_data_used_mb=%.2f -> display_total=%.2f %s display_used=%.2f fup_speed_limit=%s",
                orderIdStr,
                productIdStr,
                serverDataTotalMb,
                serverDataUsedMb,
                dataSub.dataTotal,
                orDefault(dataSub.dataUnit, ""),
                dataSub.dataUsed,
                orDefault(dataSub.fupSpeedLimit, "")));
    }

    /**
     * Runs the task immediately if no requests are pending, otherwise queues it.
     */
    /** Same as runWhenIdle: the task runs once the running full list requests have finished. */
    public void runWhenComplete(Runnable task) {
        runWhenIdle(task);
    }

    public void runWhenIdle(Runnable task) {
        // The pending check and the add share queueLock with drainPendingTasks, so a task cannot
        // be queued after the drain has copied and cleared the queue and then be left waiting.
        synchronized (queueLock) {
            if (((AtomicInteger) pendingRequests).get() > 0) {
                ((ArrayList<Runnable>) pendingTasks).add(task);
                return;
            }
        }
        // With nothing pending, the task runs at once on the caller's thread, outside the lock.
        task.run();
    }

    /**
     * Called when a request completes (success or failure).
     * Decrements pending count and executes all waiting tasks if count reaches zero.
     */
    public static void drainPendingTasks(EsimListDataStoreManager outer, String statusFilter) {
        // Only "all" requests increment the counter in fetchFromServer, so other statuses must not
        // decrement it.
        if (!"all".equals(statusFilter)) return;

        ArrayList<Runnable> tasksToRun;
        synchronized (outer.queueLock) {
            int count = ((AtomicInteger) outer.pendingRequests).decrementAndGet();
            // A count below zero is reset to zero and queued tasks stay queued.
            if (count < 0) {
                ((AtomicInteger) outer.pendingRequests).set(0);
                return;
            }
            // Other full requests are still running, so tasks wait for the last one; with two in
            // flight, the first completion leaves 1 and returns, the second reaches 0 and runs the
            // queue.
            if(count > 0){
                return;
            }

            // The queue is copied and cleared under the lock, and the copy runs after the lock is
            // released, so other threads can call runWhenIdle while these tasks execute.
            tasksToRun = new ArrayList<>((ArrayList<Runnable>) outer.pendingTasks);
            ((ArrayList<Runnable>) outer.pendingTasks).clear();
        }

        for (Runnable task : tasksToRun) {
            if (task == null) continue;
            // A task's exception is reported and does not stop the remaining tasks.
            try {
                task.run();
            } catch (Exception e) {
                AnalyticsLogger.getInstance().reportError(e);
            }
        }
    }


    /**
     * Loads cached products from Cache.
     *
     * @param cacheKey The cache key (account_id + mobile)
     * @return list of all cached DataSub items, or empty list if nothing is cached
     */
    public ArrayList loadCachedProducts(String cacheKey) {
        ArrayList products = new ArrayList();
        try {
            // Reading under storageLock keeps this from interleaving with writes to the same entry
            // by cacheProducts, mergeProducts and updateProductStatus.
            synchronized (storageLock) {
                String cacheKeyWithPrefix = cacheKey + "_products";
                String cachedJson = CacheManager.getIfFreshSuffixed(0L, CACHE_GROUP, cacheKeyWithPrefix);

                // No stored entry yields an empty list.
                if (cachedJson == null || cachedJson.isEmpty()) {
                    return products;
                }

                JSONObject cached = new JSONObject(cachedJson);
                JSONArray productsArray = cached.optJSONArray("products");

                // Returning inside the synchronized block still releases the lock; parseProducts
                // drops any item without an order id.
                return parseProducts(productsArray);
            }
        } catch (Exception e) {
            // Malformed cached JSON or any other failure is reported and yields the empty list
            // instead of an error.
            AnalyticsLogger.getInstance().reportError(e);
            return products;
        }
    }

    /**
     * Parses a list of products into DataSub objects.
     * Shared logic for loadCachedProducts and handleRevenue.
     *
     * @param productsArray JSONArray of products to parse
     * @return list of parsed DataSub objects
     */
    public static ArrayList parseProducts(JSONArray productsArray) {
        ArrayList products = new ArrayList();
        // A missing array gives an empty list, which loadCachedProducts and handleRevenue pass on
        // unchanged.
        if (productsArray == null) {
            return products;
        }

        for (int i = 0; i < productsArray.length(); i++) {
            JSONObject productJson = productsArray.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (productJson == null) continue;

            DataSub dataSub = null;
            try {
                dataSub = new DataSub();
                String regionId = productJson.optString("region_id", "");

                // Basic product info
                dataSub.productId = productJson.optString("product_id", "");
                dataSub.packageId = productJson.optString("package_id", "");
                // These three fields keep their DataSub values unless the key is present in the
                // product.
                dataSub.esimPlanCountry = productJson.has("esim_plan_country") ? productJson.optString("esim_plan_country", "") : dataSub.esimPlanCountry;
                dataSub.isRegional = productJson.has("is_regional") ? productJson.optBoolean("is_regional") : dataSub.isRegional;
                dataSub.isRenewable = productJson.has("is_renewable") ? productJson.optBoolean("is_renewable") : dataSub.isRenewable;
                dataSub.regionId = regionId;

                // Display name from server
                String displayName = productJson.optString("display_name", "");

                // Country setup - use display_name from server and bundled flag resources
                if (dataSub.country == null) {
                    dataSub.country = new Country(null);
                }

                Country country = dataSub.country;
                // The aliases list is replaced and holds at most the trimmed display name.
                country.aliases = new ArrayList<>();
                if(displayName != null && !displayName.trim().isEmpty()) {
                    country.aliases.add(displayName.trim());
                }

                // Use flag ID from region id
                int flagResourceId = Country.getFlagResourceId(regionId);
                if (dataSub.country == null) {
                    dataSub.country = new Country(null);
                }
                dataSub.country.flagResource = flagResourceId;

                // Validity
                dataSub.validityPeriod = productJson.optInt("validity_period", 0);

                // Status
                String statusStr = productJson.optString("status", "");
                dataSub.status = ProductStatus.PENDING;
                // Matching ignores case, and an empty or unrecognised status stays PENDING. These
                // are the strings updateProductStatus writes back, so a status set there parses to
                // the same enum.
                if (statusStr != null) {
                    switch (statusStr.toLowerCase(Locale.ROOT)) {
                        case "active":
                            dataSub.status = ProductStatus.ACTIVE;
                            break;
                        case "installed":
                            dataSub.status = ProductStatus.INSTALLED;
                            break;
                        case "installing":
                            dataSub.status = ProductStatus.INSTALLING;
                            break;
                        case "install_failed":
                            dataSub.status = ProductStatus.INSTALL_FAILED;
                            break;
                        case "used":
                            dataSub.status = ProductStatus.USED;
                            break;
                        case "expired":
                            dataSub.status = ProductStatus.EXPIRED;
                            break;
                        case "throttled":
                            dataSub.status = ProductStatus.THROTTLED;
                            break;
                        case "refunded":
                            dataSub.status = ProductStatus.REFUND;
                            break;
                        default:
                            // Default already PENDING
                            break;
                    }
                }

                // Product Type
                String productTypeStr = productJson.optString("esim_product_type", "");
                ProductType productType = ProductType.DATA_PACKAGE; // Default
                if (productTypeStr != null) {
                    productTypeStr = productTypeStr.trim();
                    if (!productTypeStr.isEmpty()) {
                        // Only an exact, case-sensitive "daypass" after trimming selects DAYPASS;
                        // empty and any other text give DATA_PACKAGE.
                        if ("daypass".equals(productTypeStr)) {
                            productType = ProductType.DAYPASS;
                        } else {
                            // Default unknown to DATA_PACKAGE
                            productType = ProductType.DATA_PACKAGE;
                        }
                    }
                }
                dataSub.productType = productType;

                // FUP Speed Limit
                dataSub.fupSpeedLimit = productJson.optString("fup_speed_limit", "");

                // Usage info
                boolean hasServerUsageInfo = false;
                double serverTotalMb = 0.0;
                double serverUsedMb = 0.0;
                // Without a usage_info object, dates, data amounts and unit keep their DataSub
                // values.
                JSONObject usageInfo = productJson.optJSONObject("usage_info");
                if (usageInfo != null) {
                    dataSub.activatedAt = parseDate(usageInfo.optString("activated_at", ""));
                    dataSub.expiresAt = parseDate(usageInfo.optString("expires_at", ""));
                    // Missing numbers read as 0.
                    serverUsedMb = usageInfo.optDouble("data_used_mb", 0);
                    serverTotalMb = usageInfo.optDouble("data_total_mb", 0);
                    hasServerUsageInfo = true;
                    dataSub.dataUsed = serverUsedMb;
                    dataSub.dataTotal = serverTotalMb;
                    // Handle GB conversion locally
                    if (serverTotalMb >= 1024){
                        dataSub.dataTotal = Math.round((serverTotalMb/1024) * 100.0) / 100.0;
                        dataSub.dataUsed =  Math.round((serverUsedMb/1024) * 100.0) / 100.0;
                        dataSub.dataUnit = "GB";
                    } else {
                        dataSub.dataTotal = Math.round(serverTotalMb * 100.0) / 100.0;
                        dataSub.dataUsed = Math.round(serverUsedMb * 100.0) / 100.0;
                        dataSub.dataUnit = "MB";
                    }
                    // displayExpiry is taken here, before pending_info can fill expiresAt, so an
                    // activation deadline never reaches displayExpiry.
                    dataSub.displayExpiry = dataSub.expiresAt;
                }

                // Pending info
                JSONObject pendingInfo = productJson.optJSONObject("pending_info");
                if (pendingInfo != null) {
                    Date activationDeadline = parseDate(pendingInfo.optString("activation_deadline", ""));
                    // The activation deadline fills expiresAt only when usage_info gave no expiry.
                    dataSub.expiresAt = (dataSub.expiresAt != null ? dataSub.expiresAt : activationDeadline);
                    dataSub.activationCode = pendingInfo.optString("activation_code", "");

                    // Calculate days until activation
                    int daysUntil = 0;
                    if (activationDeadline != null) {
                        // Whole days left, truncated: a deadline 1.5 days away gives 1, and a past
                        // or missing deadline gives 0. The divisor, 86,400,000, fits in an int.
                        long diffMs = activationDeadline.getTime() - System.currentTimeMillis();
                        if (diffMs > 0) {
                            daysUntil = (int) (diffMs / (1000 * 60 * 60 * 24));
                        }
                    }
                    dataSub.daysUntilActivation = daysUntil;
                }

                // Purchase info
                JSONObject purchaseInfo = productJson.optJSONObject("purchase_info");
                if (purchaseInfo != null) {
                    dataSub.orderId = purchaseInfo.optString("order_id", "");
                    // The order id doubles as the item key.
                    dataSub.key = dataSub.orderId;
                    long startTime = purchaseInfo.optLong("install_start_time", 0);
                    // A zero or missing start time leaves installStartTime unchanged.
                    if (startTime > 0) {
                        dataSub.installStartTime = startTime;
                    }
                }

                // Only add if we have essential fields populated
                if (dataSub.orderId == null || dataSub.orderId.isEmpty()) {
                    continue;
                }

                // With usage info and an activation, a product still marked pending counts as used.
                if (hasServerUsageInfo && dataSub.hasActivation() && dataSub.status == ProductStatus.PENDING) {
                    dataSub.status = ProductStatus.USED;
                }
                // Only products that are kept get logged.
                logUsageInfo(dataSub, hasServerUsageInfo, serverTotalMb, serverUsedMb);
                products.add(dataSub);

            } catch (Exception e) {
                // A failure in one product is reported and skips only that product.
                AnalyticsLogger.getInstance().reportError(e);
                // Skip invalid product entries
                continue;
            }
        }

        return products;
    }

    /**
     * Get last request timestamp from cache.
     */
    public long getLastRequestTime(String cacheKey) {
        try {
            synchronized (storageLock) {
                String cacheKeyWithPrefix = cacheKey + "_last_request_at";
                // The suffix matches the one saveLastRequestTime writes.
                String val = CacheManager.getIfFreshSuffixed(0, CACHE_GROUP, cacheKeyWithPrefix);
                if (val == null || val.isEmpty()) {
                    // No saved time gives 0, which loadEsimList treats as expired, since now minus
                    // 0 exceeds the TTL.
                    return 0;
                }

                // A non-numeric value throws here and the catch below turns it into 0 as well.
                return Long.parseLong(val);
            }
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            return 0;
        }
    }

    /**
     * Loads esim list and updates if needed.
     * Uses cache as fallback and returns appropriate source.
     * Note that the status is not used for filtering initially.
     * @param listener Callback for response
     * @param filterByStatus Filter by product status
     * @param filterByOrderId Filter by order_id
     * @param dev Forces a server request even when the cache is fresh
     */
    public void loadEsimList(String filterByStatus, String filterByOrderId, EsimCallback listener, boolean dev) {
        try {
            // The key follows the current account id and number, so each user gets separate cache
            // entries.
            String cacheKey = buildCacheKey();

            // Get all cached data first
            ArrayList cachedProducts = loadCachedProducts(cacheKey);
            long now = System.currentTimeMillis();
            long lastRequestAt = getLastRequestTime(cacheKey);
            // The TTL is 7,200,000 ms: a last request made 7,199,999 ms ago still counts as fresh,
            // and one millisecond later it is expired.
            boolean cacheExpired = (now - lastRequestAt) >= CACHE_TTL_MS;
            boolean hasCache = !cachedProducts.isEmpty();

            // Use the cache only when it is non-empty, not stale and no server request is forced.
            if (hasCache && !cacheExpired && !dev) {
                // CACHE SUCCESS: Use cached data
                logDebug("loadEsimList - source=cache, filterByStatus=" + filterByStatus + ", filterByOrderId=" + filterByOrderId + ", cached_count=" + cachedProducts.size());
                // The cached list is passed unfiltered, whatever filterByStatus or filterByOrderId
                // ask for.
                listener.onSuccess(cachedProducts);
                return;
            }

            // SERVER REQUIRED
            logDebug("loadEsimList - requesting_server, filterByStatus=" + filterByStatus + ", filterByOrderId=" + filterByOrderId + ", hasCache=" + hasCache + ", mustRequestServer=" + dev);

            // Only full loads restart the two-hour window, and the time is saved before any
            // response, so a failed full load still counts as recent. A null filterByStatus throws
            // here, and the catch below reports it and calls onError.
            if (filterByStatus.equals("all")) {
                saveLastRequestTime(now, cacheKey);
            }
            fetchFromServer(cacheKey, filterByStatus, filterByOrderId, listener);

        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            listener.onError("failed_to_load_esim_list", e);
        }
    }

    /**
     * Starts an asynchronous server request. The counter increment for "all" is paired with the
     * decrement in drainPendingTasks, which both callback outcomes run in a finally block.
     */
    public void fetchFromServer(String cacheKey, String filterByStatus, String filterByOrderId, EsimCallback listener) {
        // 1. Mark that we are starting a request that might change products
        if ("all".equals(filterByStatus)) {
            ((AtomicInteger) pendingRequests).incrementAndGet();
        }

        Context ctx = (Context) appContext;
        // The request sends "all" and an empty order id for missing values, but the callback
        // receives the filters as passed, possibly null.
        String targetStatus = orDefault(filterByStatus, "all");
        String targetOrderId = orDefault(filterByOrderId, "");

        // A callback-role instance bound to this manager; its handleRevenue or logError receives
        // the outcome.
        EsimListDataStoreManager handler = new EsimListDataStoreManager(EsimListDataStoreManager.this, filterByStatus, filterByOrderId, cacheKey, listener);

        String deviceId = ServerSideApi.instance.getDeviceId();
        String accessToken = UserInfo.getUserToken();
        String external_user = UserInfo.getUserNumber();
        String accountId = UserInfo.getAccountId();

        // The first configured locale; its toString form, such as "en_US", is sent as the
        // language.
        Locale locale = ctx.getResources().getConfiguration().getLocales().get(0);
        // language
        String lang = locale.toString();
        // get random uuid string
        String requestId = UUID.randomUUID().toString();
        String debug = "";
        AnalyticsLogger.logLongMessage("getEsimList - Request: deviceID=" + deviceId + ", userNumber=" + external_user + ", accountId=" + accountId +
                ", requestId=" + requestId +
                ", from_channel=android, filter_by_status=" + targetStatus + ", has_order_id=" + targetOrderId );
        // The call is enqueued, so this method returns before the response arrives.
        ServerSideApi.apiService.getEsimList(debug, requestId, lang, "APP_SECRET_PLACEHOLDER", "android", deviceId, accessToken, external_user, accountId, targetStatus, targetOrderId).enqueue(ServerSideApi.wrapCallback(new NetworkCallback(handler, 4), "get_esim_list"));
    }

    @Override
    public void handleRevenue(JSONObject response)  {
        // These casts hold only on a callback-role instance built by the five-argument
        // constructor.
        EsimCallback listener = (EsimCallback) pendingRequests;
        String filterByOrderId = (String) storageLock;
        EsimListDataStoreManager outer = (EsimListDataStoreManager) pendingTasks;
        String filterByStatus = (String) appContext;

        try {
            // A "pending" filter or a non-blank order id makes the update partial, merged into the
            // cache by order id; any other status with no order id replaces the cached list with
            // the response.
            boolean isPartialUpdate = "pending".equals(filterByStatus) ||
                    (filterByOrderId != null && !filterByOrderId.trim().isEmpty());

            // On a callback, queueLock holds the cache key. The response is cached before it is
            // parsed for the listener.
            cacheProducts(outer, (String) queueLock, response, isPartialUpdate);

            JSONArray productsArray = response.optJSONArray("products");
            // The listener gets the parsed response, not the merged cache contents.
            ArrayList dataSubs = parseProducts(productsArray);


            logDebug("requestAndCacheFromServer - source=server, success, filterByStatus=" + filterByStatus + ", filterByOrderId=" + (filterByOrderId != null && !filterByOrderId.trim().isEmpty() ? filterByOrderId.trim() : "(none)") + ", isPartialUpdate=" + isPartialUpdate + ", dataSubs_count=" + dataSubs.size());
            listener.onSuccess(dataSubs);

        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            listener.onError("failed_to_parse_esim_list", e);
        } finally {
            // Runs on every outcome, so a full request always releases its pending count.
            drainPendingTasks(outer, filterByStatus);
        }
    }

    @Override
    public void logError(String errorCode, Exception exception) {
        EsimCallback listener = (EsimCallback) pendingRequests;
        String filterByStatus = (String) appContext;
        EsimListDataStoreManager outer = (EsimListDataStoreManager) pendingTasks;
        try {
            // On failure, fall back to cache even if it's expired
            ArrayList fallback = outer.loadCachedProducts((String) queueLock);
            if (!fallback.isEmpty()) {
                logDebug(String.format("requestAndCacheFromServer - source=server, failed_fallback_to_cache, fallback_count=%d", fallback.size()));
                listener.onSuccess(fallback);
            } else {
                logDebug("requestAndCacheFromServer - source=server, failed_no_fallback, response=" + errorCode);
                // The error code reaches the listener only when nothing is cached.
                listener.onError(errorCode, exception);
            }
        } finally {
            // Releases the pending count just as on success.
            drainPendingTasks(outer, filterByStatus);
        }
    }

    /**
     * Stored as a decimal string, which getLastRequestTime reads back with Long.parseLong.
     */
    public void saveLastRequestTime(long time, String cacheKey) {
        try {
            synchronized (storageLock) {
                String cacheKeyWithPrefix = cacheKey + "_last_request_at";
                CacheManager.putWithSuffix(CACHE_GROUP, cacheKeyWithPrefix, String.valueOf(time));
            }
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
    }

    public boolean updateProductStatus(String orderId, ProductStatus status) {
        // A missing order id is rejected at once.
        if (orderId == null || orderId.isEmpty()) return false;
        try {
            String cacheKey = buildCacheKey();
            synchronized (storageLock) {
                String cacheKeyWithPrefix = cacheKey + "_products";
                String savedJson = CacheManager.getIfFreshSuffixed(0, CACHE_GROUP, cacheKeyWithPrefix);
                // Returns false when nothing is cached, there is no products array, no order id
                // matches, or anything throws; a null status throws in the switch below and ends
                // the same way.
                if (savedJson == null || savedJson.isEmpty()) return false;

                JSONObject cached = new JSONObject(savedJson);
                JSONArray products = cached.optJSONArray("products");
                if (products == null) return false;

                boolean updated = false;
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.optJSONObject(i);
                    if (product == null) continue;
                    JSONObject purchaseInfo = product.optJSONObject("purchase_info");
                    // Only the first product with a matching order id is changed.
                    if (purchaseInfo != null && orderId.equals(purchaseInfo.optString("order_id", ""))) {
                        // Map status enum to string for JSON persistence
                        String statusStr = "pending";
                        switch (status) {
                            case ACTIVE: statusStr = "active"; break;
                            case USED: statusStr = "used"; break;
                            case EXPIRED: statusStr = "expired"; break;
                            case REFUND: statusStr = "refunded"; break;
                            case INSTALLING: statusStr = "installing"; break;
                            case INSTALL_FAILED: statusStr = "install_failed"; break;
                            case INSTALLED: statusStr = "installed"; break;
                            case THROTTLED: statusStr = "throttled"; break;
                            default: statusStr = "pending";
                        }
                        product.put("status", statusStr);
                        updated = true;
                        break;
                    }
                }
                if (updated) {
                    // The whole products entry is rewritten, but the last request time is left
                    // alone, so the TTL window does not move.
                    cached.put("updated_at", System.currentTimeMillis());
                    CacheManager.putWithSuffix(CACHE_GROUP, cacheKeyWithPrefix, cached.toString());
                    return true;
                }
            }
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
        return false;
    }

    /**
     * Static and given the manager explicitly because it runs from a callback instance, whose own
     * storageLock holds a filter string; locking and merging must use the manager's lock.
     */
    public static void cacheProducts(EsimListDataStoreManager outerThis, String bindTempKey, JSONObject response, boolean isPartialUpdate) {
        if (response == null) return;
        try {
            synchronized (outerThis.storageLock) {
                JSONArray newProductsArray = response.optJSONArray("products");
                if (newProductsArray == null) {
                    // A missing products array counts as empty: a full update then empties the
                    // cached list, and a partial update leaves it unchanged.
                    newProductsArray = new JSONArray();
                }

                JSONArray mergedProductsArray;
                // Partial update: merge new products with existing ones by order_id
                // instead of replacing the entire cache
                if (isPartialUpdate) {
                    // mergeProducts takes storageLock again, which is allowed because Java
                    // monitors are reentrant for the same thread.
                    mergedProductsArray = outerThis.mergeProducts(bindTempKey, newProductsArray);
                    logDebug("cacheEsimFromResponse - partial_update, new_count=" + newProductsArray.length() + ", merged_count=" + mergedProductsArray.length());
                } else {
                    // Full update: replace the entire cache
                    mergedProductsArray = newProductsArray;
                    logDebug("cacheEsimFromResponse - full_update, new_count=" + newProductsArray.length());
                }

                JSONObject cacheObject = new JSONObject();
                cacheObject.put("products", mergedProductsArray);
                // Records when the entry was written; the TTL in loadEsimList uses the separate
                // last request time.
                cacheObject.put("updated_at", System.currentTimeMillis());

                String cacheKeyWithPrefix = bindTempKey + "_products";
                CacheManager.putWithSuffix(CACHE_GROUP, cacheKeyWithPrefix, cacheObject.toString());
            }
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
    }

    /**
     * Merges new products with existing cached products by order_id.
     * - Existing products with matching order_id are replaced by the new entry
     * - New order_ids are appended to the list
     *
     * @param cacheKey The cache key
     * @param newProducts JSONArray of new products
     * @return merged JSONArray
     */
    public JSONArray mergeProducts(String cacheKey, JSONArray newProducts) throws JSONException {
        synchronized (storageLock) {
        // Load existing cached products
        String cacheKeyWithPrefix = cacheKey + "_products";
        // Reads the same entry that cacheProducts overwrites with the returned array.
        String cachedJson = CacheManager.getIfFreshSuffixed(0, CACHE_GROUP, cacheKeyWithPrefix);

        JSONArray existingProducts = new JSONArray();
        if (cachedJson != null && !cachedJson.isEmpty()) {
            JSONObject cached = new JSONObject(cachedJson);
            JSONArray loaded = cached.optJSONArray("products");
            if (loaded != null) {
                existingProducts = loaded;
            }
        }

        // Build a map of existing order_ids to their indices for quick lookup
        Map<String, Integer> orderIdToIndex = new HashMap<>();
        // If existing products share an order id, the map keeps the last index, so a new entry
        // replaces that later one.
        for (int i = 0; i < existingProducts.length(); i++) {
            JSONObject product = existingProducts.optJSONObject(i);
            if (product == null) continue;
            JSONObject purchaseInfo = product.optJSONObject("purchase_info");
            if (purchaseInfo != null) {
                String orderId = purchaseInfo.optString("order_id", "");
                if (!orderId.isEmpty()) {
                    orderIdToIndex.put(orderId, i);
                }
            }
        }

        // Create merged array (start with existing products)
        JSONArray mergedArray = new JSONArray();
        // Existing products keep their positions, including any without an order id.
        for (int i = 0; i < existingProducts.length(); i++) {
            mergedArray.put(existingProducts.get(i));
        }

        // Process new products
        int updatedCount = 0;
        int appendedCount = 0;
        for (int i = 0; i < newProducts.length(); i++) {
            JSONObject newProduct = newProducts.optJSONObject(i);
            if (newProduct == null) continue;

            JSONObject purchaseInfo = newProduct.optJSONObject("purchase_info");
            // New products without purchase_info or an order id are dropped.
            if (purchaseInfo == null) continue;

            String orderId = purchaseInfo.optString("order_id", "");
            if (orderId.isEmpty()) continue;

            if (orderIdToIndex.containsKey(orderId)) {
                // Update existing product in the merged array
                Integer idx = orderIdToIndex.get(orderId);
                if (idx != null) {
                    // For example, cached A, B and new B', C give A, B', C, with one update and
                    // one append.
                    mergedArray.put(idx, newProduct);
                    updatedCount++;
                }
            } else {
                // Append new product
                mergedArray.put(newProduct);
                appendedCount++;
            }
        }

        logDebug("mergeProductsByOrderId - existing_count=" + existingProducts.length() + ", new_count=" + newProducts.length() + ", updated_count=" + updatedCount + ", appended_count=" + appendedCount + ", final_count=" + mergedArray.length());

        return mergedArray;
        }
    }

    /**
     * Creates a request callback bound to the given manager, filters, cache key and listener.
     */
    public EsimListDataStoreManager(EsimListDataStoreManager outer, String filterByStatus, String filterByOrderId, String cacheKey, EsimCallback listener) {
        // Fields take their callback meanings. No lock, counter or queue is created, so this
        // instance cannot act as a manager.
        this.pendingTasks = outer;
        this.appContext = filterByStatus;
        this.storageLock = filterByOrderId;
        this.queueLock = cacheKey;
        this.pendingRequests = listener;
    }
}
