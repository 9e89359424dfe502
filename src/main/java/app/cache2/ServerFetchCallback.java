/*
 * Turns one page of the eSIM products response into CachedOptionGroup objects and logs timings and
 * a short preview. It then hands the list to a BatchListener and queues a background task on the
 * repository's executor with a copy of the response. On the success path the listener gets onItems
 * even when the response or the cache is missing. Both failure paths call onComplete instead. The
 * start time, region, country code and page offset come in through the constructor and are shared
 * by all three callbacks.
 */
package app.cache2;

import android.os.SystemClock;

import app.callbacks.AnalyticsLogger;
import app.callbacks.MiscUtils;
import app.callbacks3.BatchListener;
import app.esim2.EsimProductsDataStoreManager;
import app.logging.Logger2;
import app.parsing.EsimProductParser;
import esim.CachedOptionGroup;
import util.MethodToInvoke;

import com.applovin.impl.h9_2;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the eSIM products server response: parses the packages, logs timings and a preview,
 * hands the results to the listener and stores them in the background.
 */
public final class ServerFetchCallback implements ResponseErrorHandler {
    public final TaskDispatcher repository;
    public final long startTimeMs;
    public final String regionId;
    public final String countryCode;
    public final int offset;
    public final BatchListener callback;

    public ServerFetchCallback(final TaskDispatcher repository, final long startTimeMs, final String regionId, final String countryCode, final int offset, final BatchListener callback) {
        this.repository = repository;
        this.startTimeMs = startTimeMs;
        this.regionId = regionId;
        this.countryCode = countryCode;
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    public final void handleRevenue(final JSONObject response) {
        JSONObject responseCopy = response;
        final String regionId = this.regionId;
        final int offset = this.offset;
        final BatchListener listener = this.callback;
        // A null body still answers the listener, with an empty list and a total of 0.
        if(response == null) {
            AnalyticsLogger.log("DataTab_eSIM_repo - fetchFromServer_onSuccess_null_jsonObject");
            listener.onItems(new ArrayList<>(), 0);
            return;
        }
        // This total and the products array length are only logged; the count passed to the
        // listener is read again below into int2.
        int int1 = response.optInt("total_count", 0);
        JSONArray jsonArray = response.optJSONArray("products");
        int length = jsonArray == null ? 0 : jsonArray.length();
        AnalyticsLogger.log("DataTab_eSIM_repo - getDataProducts_server_json, total_count=" + int1 + ", products_array_len=" + length);
        // Time on the elapsedRealtime clock from the request start, captured by the caller in
        // startTimeMs, to this response.
        long toResponseMs = SystemClock.elapsedRealtime() - startTimeMs;
        int int2 = response.optInt("total_count", 0);
        final TaskDispatcher repository = this.repository;
        final EsimProductsDataStoreManager cache = repository.getCache();
        // Without a products cache nothing is parsed, and the listener gets an empty list together
        // with the server total.
        if(cache == null) {
            listener.onItems(new ArrayList<>(), int2);
            return;
        }
        long parseStart = SystemClock.elapsedRealtime();
        final ArrayList products = new ArrayList<>();
        try {
            final JSONArray packages = response.optJSONArray("packages");
            if(packages != null) {
                // One wall-clock batch time is shared by every package of this response, and each
                // package is parsed with it, the offset and its own index i.
                long batchTime = System.currentTimeMillis();
                for(int i = 0; i < packages.length(); i++) {
                    final CachedOptionGroup product = EsimProductParser.parseProduct(packages.optJSONObject(i), regionId, offset, batchTime, i);
                    // Packages that parse to null are dropped here.
                    if(product != null) {
                        products.add(product);
                    }
                }
            }
        } catch(Exception e) {
            // A parse failure is reported but not rethrown, and groups parsed before it are still
            // delivered.
            AnalyticsLogger.reportException(e);
        }
        long parseMs = SystemClock.elapsedRealtime() - parseStart;
        // The filtered list, not products, is what the preview, the listener and the background
        // task receive.
        final ArrayList filtered = TaskDispatcher.filterNonNull(products);
        try {
            // Deep copy made by reserialising the response; if that throws, responseCopy stays the
            // original object.
            responseCopy = new JSONObject(response.toString());
        } catch(JSONException e) {
            AnalyticsLogger.reportException(e);
        }
        AnalyticsLogger.log(String.format("DataTab_eSIM_repo - fetchFromServer_success, toResponse_ms=%d, parse_ms=%d, products=%d, filtered=%d, server_total_count=%d, offset=%d",
                Long.valueOf(toResponseMs), Long.valueOf(parseMs), Integer.valueOf(products.size()), Integer.valueOf(filtered.size()),
                Integer.valueOf(int2), Integer.valueOf(offset)));
        if(filtered.isEmpty()) {
            AnalyticsLogger.log("DataTab_eSIM_repo - fetchFromServer_parsed_preview, offset=" + offset + ", parsed_count=0, preview=[]");
        }
        else {
            // At most three groups are previewed: with 5 parsed groups previewCount is 3, and the
            // entries are joined with " | ".
            int previewCount = Math.min(3, filtered.size());
            StringBuilder preview = new StringBuilder();
            for(int i = 0; i < previewCount; i++) {
                final CachedOptionGroup product = (CachedOptionGroup)filtered.get(i);
                if(i > 0) {
                    preview.append(" | ");
                }
                String packageId = product.packageId;
                // Null fields are written as the text null, so every label in the preview line has
                // a value.
                if(packageId == null) {
                    packageId = "null";
                }
                String productRegionId = product.regionId;
                if(productRegionId == null) {
                    productRegionId = "null";
                }
                String country = product.country.getName();
                String operator = (String)product.operator.name;
                if(operator == null) {
                    operator = "null";
                }
                String minPrice = Double.toString(product.minPrice);
                String currency = product.currency;
                if(currency == null) {
                    currency = "null";
                }
                StringBuilder entry = MiscUtils.builderWith(i, "[", "] packageId=", packageId, ", regionId=");
                Logger2.appendAll(entry, productRegionId, ", country=", country, ", operator=");
                Logger2.appendAll(entry, operator, ", minPrice=", minPrice, ", currency=");
                preview.append(entry.append(currency).toString());
            }
            int size = filtered.size();
            String previewText = preview.toString();
            AnalyticsLogger.log(MiscUtils.joinToBuilder("DataTab_eSIM_repo - fetchFromServer_parsed_preview, offset=", offset, ", parsed_count=", size,
                    ", first_").append(previewCount).append("=").append(previewText).toString());
        }

        final Object[] args3 = new Object[2];
        // Times only the listener's onItems call, logged as repository_callback_onResult_ms.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        listener.onItems(filtered, int2);
        args3[0] = Long.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime);
        args3[1] = Integer.valueOf(offset);
        // After this log, the background task gets the repository, cache, country code, filtered
        // list, offset and response copy on the executor held in payload. Storage therefore starts
        // after the listener has been answered.
        AnalyticsLogger.log(String.format("DataTab_eSIM_repo - repository_callback_onResult_ms=%d, offset=%d", args3));
        ((ExecutorService)repository.payload).execute(new h9_2(repository, cache, countryCode, filtered, offset, responseCopy));
    }

    @Override
    public final void logError(final String body, final Exception exception) {
        // Server failure with a body: the elapsed time since startTimeMs, the offset and the body
        // are logged together.
        String message = String.format("DataTab_eSIM_repo - fetchFromServer_onFailure_ms=%d, offset=%d, response=%s",
                Long.valueOf(SystemClock.elapsedRealtime() - startTimeMs), Integer.valueOf(offset), body);
        String fallback = MethodToInvoke.concat("fetchFromServer.onFailure: ", body);
        AnalyticsLogger.log(message);
        // Without an exception, a new one is built from the body, so a report is filed either way.
        if(exception != null) {
            AnalyticsLogger.reportException(exception);
        } else {
            AnalyticsLogger.reportException(new Exception(fallback));
        }
        // Failure ends with onComplete, not onItems, so the listener gets no list for this offset.
        this.callback.onComplete();
    }

    @Override
    public final void onConnectionError(final ServerRequestException exception) {
        // Connection-level failure: logs the elapsed time and offset with no body, reports the
        // exception and completes the listener.
        AnalyticsLogger.log(String.format("DataTab_eSIM_repo - fetchFromServer_onCallbackFailure_ms=%d, offset=%d",
                Long.valueOf(SystemClock.elapsedRealtime() - startTimeMs), Integer.valueOf(offset)));
        AnalyticsLogger.reportException(exception);
        this.callback.onComplete();
    }
}
