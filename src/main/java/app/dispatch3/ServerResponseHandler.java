/*
 * Bundles several roles in one class, picked by the final kind that each constructor sets.
 * subject, delegate and flag are cast to different types per kind, so a method called on the wrong
 * kind fails on those casts. As a Retrofit Callback, onResponse and onFailure route a tagged
 * request's outcome to the ResponseErrorHandler in delegate. For the verify-code product fetch,
 * handleRevenue, logError and onFailure2 complete the CompletableFuture in subject. Other kinds
 * own a NoisyAudioReceiver whose registration flag records, choose how createAdapter instantiates
 * a Gson TypeToken, or track requests for unregister and toString.
 */
package app.dispatch3;

import android.content.Context;
import android.os.Handler;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.analytics.AppConfig;
import com.pelrenor.app.models.UserInfo;
import app.cache.CacheManager;
import app.common.ReflectiveCreator;
import app.errors.ErrorText;
import app.events.CollectionFactory;
import amazon.AmazonIapUtils;
import app.json.AccessFilters;
import app.json.ChannelAddParams;
import app.json.EnumFactory;
import jq.l_2;
import app.reflect.ReflectionUtils;
import app.handlers.SyncContactsRequest;
import com.google.gson.reflect.TypeToken;
import app.ui.DialogUtils;
import app.callflow.CacheResult;
import app.callflow.HybridDispatcher;
import app.callflow.VerifyCodeException;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import v3.AddChannelArgs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ServerResponseHandler implements Callback, ResponseErrorHandler {
    /**
     * Fixed at construction: 0 and 5 hold a noisy-audio receiver, 1 does creator lookup, 2 is the
     * request callback and 6 the verify-code fetch. The int constructor accepts any value.
     */
    public final int kind;

    /**
     * Per kind: application Context (0, 5), creator map (1), request tag String (2),
     * CompletableFuture (6), weak request set (int constructor, except 4).
     */
    public Object subject;
    /**
     * Per kind: NoisyAudioReceiver (0, 5), filter list (1), ResponseErrorHandler or null (2),
     * HybridDispatcher (6), request list (int constructor, except 4).
     */
    public Object delegate;
    /**
     * Per kind: registered state cleared by unregisterReceiver (0, 5), useUnsafe (1), loading
     * dialog shown (2), enableVariant (6), isPaused reported by toString (3).
     */
    public boolean flag;

    // Constructor 1: callback handler kind
    public ServerResponseHandler(boolean isPaused, String tag, ResponseErrorHandler callback) {
        this.kind = 2;
        this.flag = isPaused;
        this.subject = tag;
        this.delegate = callback;
    }

    // Constructor 2: verify-code product fetch kind
    public ServerResponseHandler(HybridDispatcher handler, CompletableFuture future, boolean enableVariant) {
        this.kind = 6;
        this.delegate = handler;
        this.subject = future;
        this.flag = enableVariant;
    }

    // Constructor 3: instance creator lookup kind
    public ServerResponseHandler(Map creators, boolean useUnsafe, List filters) {
        this.kind = 1;
        this.subject = creators;
        this.flag = useUnsafe;
        this.delegate = filters;
    }

    // Constructor 4: plain kind; every kind except 4 tracks registrations
    public ServerResponseHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4: {
            } break;
            default: {
                // Kind 4 leaves both fields null, so unregister with a non-null argument cannot be
                // used on it. Other kinds get a set backed by a WeakHashMap, whose entries can
                // vanish once a request is otherwise unreferenced, plus an ArrayList that holds
                // strong references; unregister looks in both.
                this.subject = Collections.newSetFromMap(new WeakHashMap());
                this.delegate = new ArrayList();
            } break;
        }
    }

    // Constructor 5: noisy-audio receiver kind
    public ServerResponseHandler(Context context, Handler eventHandler, AddChannelArgs audioContext) {
        this.kind = 5;
        // The application context is kept, so unregisterReceiver later uses this same long-lived
        // context whichever context the caller passed.
        this.subject = context.getApplicationContext();
        // Passing this as owner lets the receiver's run read flag. Code 1 selects the
        // AddChannelArgs branch, while the ActiveConnectionsInfo constructor below passes 0.
        this.delegate = new NoisyAudioReceiver(this, eventHandler, audioContext, 1);
    }

    // Constructor 6: noisy-audio receiver kind
    public ServerResponseHandler(Context context, Handler eventHandler, ActiveConnectionsInfo player) {
        this.kind = 0;
        this.subject = context.getApplicationContext();
        this.delegate = new NoisyAudioReceiver(this, eventHandler, player, 0);
    }

    /**
     * Returns a message for interfaces and abstract classes, which cannot be constructed, and null
     * otherwise; createAdapter wraps a non-null result in a code 0 ChannelAddParams.
     */
    public static String instantiationError(Class cls) {
        int modifiers = cls.getModifiers();
        // Interfaces are tested first because their modifier bits also include ABSTRACT, so the
        // abstract branch would otherwise claim them with the wrong message.
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + cls.getName();
        } else if (Modifier.isAbstract(modifiers)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a ");
            sb.append("TypeAdapter for this type. Class name: ");
            sb.append(cls.getName());
            sb.append("\nSee ");
            sb.append("https://github.com/google/gson/blob/main/Troubleshooting.md#");
            sb.append("r8-abstract-class");
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Null counts as already removed and returns true. Otherwise clear is called only if the
     * registration was in the set or the list; false means it was in neither.
     */
    public final boolean unregister(com.bumptech.glide.request.Request registration) {
        if (registration == null) {
            return true;
        }
        boolean remove = ((Set) this.subject).remove(registration);
        // The list removal sits on the left of &&, so it runs even when the set removal already
        // succeeded, which takes the request out of both collections.
        if (!((ArrayList) this.delegate).remove(registration) && !remove) {
            return false;
        }
        registration.clear();
        return true;
    }

    /**
     * Kind 6 response path. The future completes with a CacheResult marked "server" only when
     * result is "success" and products exists and parses to a non-empty map. Every other outcome
     * completes it exceptionally with a VerifyCodeException code.
     */
    @Override
    public void handleRevenue(JSONObject body) {
        boolean enableVariant = this.flag;
        CompletableFuture result = (CompletableFuture) this.subject;
        HybridDispatcher dispatcher = (HybridDispatcher) this.delegate;
        if (AppConfig.debugLogging) {
            AnalyticsLogger.logLongMessage("VerifyCodeAddOnRepository.fetchAllFromServer response: body=" + body);
        }
        try {
            // optString with a "" default sends a missing result to the invalid_result branch
            // instead of throwing; a null body throws instead and ends as parse_error.
            if ("success".equals(body.optString("result", "")) && body.has("products")) {
                dispatcher.logPriceVersion(body, "server", enableVariant);
                // The raw body is cached under a key derived from enableVariant before the
                // products are parsed, so caching does not depend on the emptiness check below.
                String cacheKey = HybridDispatcher.allPromoKey(enableVariant);
                CacheManager.putAsyncThen("verify_code_iaps_", cacheKey, body.toString(),
                    new SyncContactsRequest(cacheKey, 7));
                HashMap products = dispatcher.parsePromoProducts(body);
                if (products.isEmpty()) {
                    result.completeExceptionally(new VerifyCodeException("empty_products", null));
                    return;
                }
                AnalyticsLogger.logLongMessage("VerifyCodeAddOnRepository.fetchAllFromServer: data from SERVER, enableVariant="
                    + (enableVariant ? "yes" : "no") + ", countries=" + products.keySet());
                result.complete(new CacheResult(products, "server"));
                return;
            }
            ((AnalyticsLogger) dispatcher.priorView)
                .reportError(new ServerRequestException("fetchAllVerifyCodeIAPs failed: invalid_result_or_missing_products"));
            result.completeExceptionally(new VerifyCodeException("invalid_result_or_missing_products", null));
        } catch (Exception e) {
            ((AnalyticsLogger) dispatcher.priorView)
                .reportError(new ServerRequestException(ErrorText.append(e,
                    new StringBuilder("Failed to handle fetchAllVerifyCodeIAPs response: "))));
            // Any exception thrown inside the try completes the future with "parse_error" and the
            // cause, so a waiting caller still gets an outcome.
            result.completeExceptionally(new VerifyCodeException("parse_error", e));
        }
    }

    /**
     * Picks how to construct cls, trying in this order: EnumFactory for enum collections, the
     * class's own no-arg constructor, a default collection or map factory, an error for interfaces
     * and abstract classes, then Unsafe allocation if flag allows, and otherwise a code 2 error.
     * Errors are returned as ChannelAddParams values, not thrown.
     */
    public final l_2 createAdapter(TypeToken typeKey) {
        Type type = typeKey.getType();
        Class cls = typeKey.getRawType();
        Map map = (Map) this.subject;
        if (map.get(type) != null) {
            throw new ClassCastException();
        } else if (map.get(cls) != null) {
            throw new ClassCastException();
        } else {
            l_2 factory = null;
            // Any EnumSet subtype, but only exactly EnumMap, gets an EnumFactory that is given the
            // full generic type.
            if (EnumSet.class.isAssignableFrom(cls)) {
                factory = new EnumFactory(0, type);
            } else if (cls == EnumMap.class) {
                factory = new EnumFactory(1, type);
            }
            if (factory != null) {
                return factory;
            }
            AccessFilters.check((List) this.delegate);
            l_2 factory2 = null;
            // Abstract classes and interfaces skip the constructor lookup. A missing no-arg
            // constructor throws NoSuchMethodException, which is swallowed so that the collection
            // and map defaults below are tried next.
            if (!Modifier.isAbstract(cls.getModifiers())) {
                try {
                    Constructor declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
                    com.facebook.appevents.g_2 lock2 = ReflectionUtils.accessHelper;
                    String error;
                    try {
                        // A failure to make the constructor accessible is captured as a message
                        // and returned as a code 1 ChannelAddParams instead of being thrown here.
                        declaredConstructor.setAccessible(true);
                        error = null;
                    } catch (Exception e) {
                        error = "Failed making constructor '" + ReflectionUtils.describe(declaredConstructor)
                                + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                                + e.getMessage() + ReflectionUtils.hintFor(e);
                    }
                    if (error != null) {
                        factory2 = new ChannelAddParams(error, 1);
                    } else {
                        factory2 = new ReflectiveCreator(declaredConstructor, 16);
                    }
                } catch (NoSuchMethodException unused) {
                }
            }
            if (factory2 != null) {
                return factory2;
            }
            // Checked from most to least specific: every SortedSet is also a Set, so testing Set
            // first would never reach code 11. A Collection that is neither a Set nor a Queue gets
            // code 14.
            if (Collection.class.isAssignableFrom(cls)) {
                if (SortedSet.class.isAssignableFrom(cls)) {
                    factory = new CollectionFactory(11);
                } else {
                    if (Set.class.isAssignableFrom(cls)) {
                        factory = new CollectionFactory(12);
                    } else if (Queue.class.isAssignableFrom(cls)) {
                        factory = new CollectionFactory(13);
                    } else {
                        factory = new CollectionFactory(14);
                    }
                }
            } else if (Map.class.isAssignableFrom(cls)) {
                // Maps follow the same specific-first order: concurrent navigable, then
                // concurrent, then sorted. For the rest the key type decides. A raw Map, or one
                // whose first type argument is String-assignable, gets code 10, and any other key
                // type gets 9; e.g. Map<String, X> gives 10 and Map<Integer, X> gives 9.
                if (ConcurrentNavigableMap.class.isAssignableFrom(cls)) {
                    factory = new CollectionFactory(15);
                } else if (ConcurrentMap.class.isAssignableFrom(cls)) {
                    factory = new CollectionFactory(16);
                } else if (SortedMap.class.isAssignableFrom(cls)) {
                    factory = new CollectionFactory(17);
                } else if (!(type instanceof ParameterizedType) || String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                    factory = new CollectionFactory(10);
                } else {
                    factory = new CollectionFactory(9);
                }
            }
            if (factory != null) {
                return factory;
            }
            // Reached only when nothing above matched, such as an interface or abstract class that
            // is neither a collection nor a map.
            String instantiationError = instantiationError(cls);
            if (instantiationError != null) {
                return new ChannelAddParams(instantiationError, 0);
            }
            // flag is the useUnsafe setting from the creator-lookup constructor. When it is true,
            // any remaining class gets a code 17 ReflectiveCreator built from the class itself
            // rather than from a constructor.
            if (this.flag) {
                return new ReflectiveCreator(cls, 17);
            }
            String str = "Unable to create instance of " + cls + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
            // The extra hint is added only when the class declares no constructors at all.
            if (cls.getDeclaredConstructors().length == 0) {
                str = AmazonIapUtils.concat2(str, " Or adjust your R8 configuration to keep the no-args constructor of the class.");
            }
            return new ChannelAddParams(str, 2);
        }
    }

    /**
     * Kind 6 network-failure path: reports the error through the dispatcher's logger, then
     * completes the future exceptionally using the message as the VerifyCodeException code.
     */
    @Override
    public void logError(String errorMessage, Exception exception) {
        ((AnalyticsLogger) ((HybridDispatcher) this.delegate).priorView)
            .reportError(new ServerRequestException("fetchAllVerifyCodeIAPs network failure: " + errorMessage));
        ((CompletableFuture) this.subject).completeExceptionally(new VerifyCodeException(errorMessage, exception));
    }

    // Unregisters the noisy-audio receiver if it is registered
    public void unregisterReceiver() {
        switch (kind) {
            case 0: {
                NoisyAudioReceiver r = (NoisyAudioReceiver) this.delegate;
                if (this.flag) {
                    ((Context)this.subject).unregisterReceiver(r);
                    // Clearing flag makes a second call a no-op, and any NoisyAudioReceiver run
                    // still queued then skips the player.
                    this.flag = false;
                }
            } break;
            default: {
                NoisyAudioReceiver r = (NoisyAudioReceiver) this.delegate;
                if (this.flag) {
                    ((Context)this.subject).unregisterReceiver(r);
                    this.flag = false;
                }
            } break;
        }
    }

    /**
     * Kind 2 transport failure. flag means a loading dialog was shown, so it is dismissed before
     * logging.
     */
    @Override
    public void onFailure(Call call, Throwable throwable) {
        boolean showLoading = this.flag;
        String requestName = (String) this.subject;

        if (showLoading) {
            DialogUtils.dismissSafely(ServerSideApi.loadingDialog);
        }
        ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnFailure,
                "tag:" + requestName + ". Request failed, check network. Throwable:" + throwable.getMessage());

        // A failed get_jwt_token request is only logged. For any other tag, apiService is replaced
        // from apiHelper, and a non-null delegate receives onConnectionError with the throwable as
        // cause.
        if (!requestName.equals("get_jwt_token")) {
            ServerSideApi.apiService = ServerSideApi.apiHelper.get();
            ResponseErrorHandler cb = (ResponseErrorHandler) this.delegate;
            if (cb != null) {
                cb.onConnectionError(new ServerRequestException(requestName + ": Request failed", throwable));
            }
        }
    }

    /**
     * Kind 2 outcome routing. handleRevenue receives successful JSON, onInvalidRefreshToken bad
     * refresh tokens, logError known business failures and onFailure2 other non-success results.
     * handleErrorCode gets HTTP errors, null or malformed bodies and exceptions. With a null
     * delegate, outcomes are only logged.
     */
    @Override
    public void onResponse(Call call, Response response) {
        ResponseErrorHandler cb = (ResponseErrorHandler) this.delegate;
        String tag = (String) this.subject;

        if (this.flag) {
            DialogUtils.dismissSafely(ServerSideApi.loadingDialog);
        }

        // A non-2xx status never reads the body.
        if (!response.isSuccessful()) {
            ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse,
                    String.format("tag:%s. Response not successful. code:%d", tag, response.code()));

            if (cb != null) {
                // Only refresh_jwt_token with 401 or 403 counts as a bad refresh token. Every
                // other status, e.g. 500 for the same tag, goes to handleErrorCode with
                // ServerSideApi.startsWith(tag) as its second argument.
                if (tag.equals("refresh_jwt_token") && (response.code() == 401 || response.code() == 403)) {
                    cb.onInvalidRefreshToken(
                            new ServerRequestException(tag + ": Invalid JWT refresh token (HTTP " + response.code() + ")"));
                    return;
                }

                cb.handleErrorCode(
                        new ServerRequestException(AmazonIapUtils.concat2(tag, ": Response is not successful")),
                        ServerSideApi.startsWith(tag));
            }

            return;
        }

        // try-with-resources closes the body on each return and on any exception below.
        try (ResponseBody body = (ResponseBody) response.body()) {
            if (body == null) {
                ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse, "tag:" + tag + ". Response body is null");

                if (cb != null) {
                    cb.handleErrorCode(new ServerRequestException(tag + ": Response body is null"), ServerSideApi.startsWith(tag));
                }

                return;
            }

            String bodyStr;
            JSONObject jsonObject;

            // This tag is handled before JSON parsing because its body is a bare token. The
            // pattern needs exactly three non-empty runs of letters, digits, '_' or '-' joined by
            // dots: "ab.cd.ef" passes, while "ab.cd" or "ab..ef" fails and goes to
            // handleErrorCode.
            if (tag.equals("get_twilio_access_token")) {
                // Special case: raw JWT token string instead of JSON
                bodyStr = body.string();
                if (bodyStr != null && bodyStr.matches("^[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+$")) {
                    // Valid JWT format - wrap in JSON structure
                    jsonObject = new JSONObject();
                    jsonObject.put("jwt_token", bodyStr);
                    if (cb != null) {
                        cb.handleRevenue(jsonObject);
                    }

                    return;
                } else {
                    ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse,
                            "tag:" + tag + ". Invalid JWT shape");

                    if (cb != null) {
                        cb.handleErrorCode(new ServerRequestException(tag + ": Invalid JWT shape"), ServerSideApi.startsWith(tag));
                    }

                    return;
                }
            }

            // string() consumes the body, so each path reads it once; the token branch above
            // returns before reaching this line.
            bodyStr = body.string();
            if (tag.equals("fetch_second_number_iaps")) {
                AnalyticsLogger.logLongMessage("ServerSideAPI::getCallback::" + tag + "::raw_response=" + bodyStr);
            }

            // A non-JSON body throws here for every remaining tag and ends in the catch as
            // handleErrorCode. A missing "result" field throws only in the general branch below.
            jsonObject = new JSONObject(bodyStr);
            String result = jsonObject.optString("result", "");

            // Inject label_tag for these requests
            if (tag.equals("remainingUsage") || tag.equals("productsUsage") || tag.equals("sendAddonPromoteEmail")) {
                jsonObject.put("label_tag", tag);
            }

            // This tag uses status, not result. A missing status makes getString throw and ends in
            // handleErrorCode, and any non-success status is passed to logError.
            if ("get_sinch_access_token".equals(tag)) {
                String status = jsonObject.getString("status");
                if (status.equals("success")) {
                    if (cb != null) {
                        cb.handleRevenue(jsonObject);
                    }
                } else {
                    ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse,
                            "tag:" + tag + ". Business failure. status:" + status);

                    if (cb != null) {
                        cb.logError(status, new ServerRequestException(tag + ": Server responds 'failed'"));
                    }
                }

                return;
            }

            // These two tags hand any parsed JSON to handleRevenue without checking result or
            // status.
            if ("get_meldarex_access_token".equals(tag)) {
                if (cb != null) {
                    cb.handleRevenue(jsonObject);
                }

                return;
            }

            if ("get_meldarex_credentials".equals(tag)) {
                if (cb != null) {
                    cb.handleRevenue(jsonObject);
                }

                return;
            }

            // Here a missing result defaults to "failed" and counts as a business failure, not an
            // exception. On success the whole JSON is stored under international_rates before the
            // delegate sees it.
            if (tag.equals("get_international_rates")) {
                result = jsonObject.optString("result", "failed");
                if (result.equals("success")) {
                    CacheManager.putAsync("international_rates", jsonObject.toString());

                    if (cb != null) {
                        cb.handleRevenue(jsonObject);
                    }
                } else if (result.equals("invalid_jwt_token")) {
                    ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse,
                            "tag:" + tag + ". Invalid JWT token");

                    if (cb != null) {
                        cb.logError(result, new ServerRequestException(tag + ": Invalid JWT token"));
                    }
                } else {
                    ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse,
                            "tag:" + tag + ". Business failure. result:" + result);

                    if (cb != null) {
                        cb.logError(result, new ServerRequestException(tag + ": Server responds '" + result + "'"));
                    }
                }
            } else {
                AnalyticsEvent debugLog = AnalyticsEvent.debugLog;

                if (tag.equals("refresh_jwt_token")) {
                    // A result of "invalid_jwt_token", or anything starting with
                    // "failed_refresh_token_" (e.g. "failed_refresh_token_expired"), goes to
                    // onInvalidRefreshToken; other non-success values go to logError.
                    result = jsonObject.optString("result", "failed");
                    if (result.equals("success")) {
                        if (cb != null) {
                            cb.handleRevenue(jsonObject);
                        }
                    } else if (result.equals("invalid_jwt_token") || result.startsWith("failed_refresh_token_")) {
                        ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse,
                                "tag:" + tag + ". Invalid JWT refresh token");

                        if (cb != null) {
                            cb.onInvalidRefreshToken(new ServerRequestException(tag + ": Invalid JWT refresh token"));
                        }
                    } else {
                        ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse,
                                "tag:" + tag + ". Business failure. result:" + result);

                        if (cb != null) {
                            cb.logError(result, new ServerRequestException(tag + ": Server responds '" + result + "'"));
                        }
                    }
                } else {
                    // These user properties are set before result is read, so they are updated
                    // even when the request reports failure.
                    if (tag.equals("createUser")) {
                        Instant now = Instant.now();
                        AnalyticsLogger.getInstance().setUserProperty("create_time",
                                String.valueOf(now.getEpochSecond()));
                    }

                    if (tag.equals("getFreePlan")) {
                        AnalyticsLogger.getInstance().setUserProperty("user_payment_status", "free");
                    }

                    // 通用成功处理：解析result字段
                    result = jsonObject.getString("result");

                    if (result.equals("success")) {
                        // On success, tags in retryExemptActions also reset the stored
                        // friend_invite_token to "" before the delegate is called.
                        if (ServerSideApi.retryExemptActions.contains(tag)) {
                            UserInfo.getInstance().setString("friend_invite_token", "");
                        }

                        if (cb != null) {
                            cb.handleRevenue(jsonObject);
                        }
                    } else {
                        ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse,
                                "tag:" + tag + ". Business failure. result:" + result);

                        // For this tag the failure log adds three optional fields, each "" when
                        // missing, plus the whole JSON.
                        if (tag.equals("verifyGooglePlayPurchase")) {
                            AnalyticsLogger.logLongMessage(String.format(
                                    "%s::verifyGooglePlayPurchase::result=%s::original_user_number=%s::original_user_email=%s::user_email=%s::body=%s",
                                    "ServerSideAPI",
                                    result,
                                    jsonObject.optString("original_user_number", ""),
                                    jsonObject.optString("original_user_email", ""),
                                    jsonObject.optString("user_email", ""),
                                    jsonObject));
                        }

                        if (tag.equals("getMobileNumbers")) {
                        }

                        // 传递原始JSONObject给回调
                        if (cb != null) {
                            cb.onFailure2(result, jsonObject, new ServerRequestException(tag + ": Server responds other status"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Reached by IO errors from string(), by JSON errors and by exceptions thrown from a
            // delegate callback above; in that last case the delegate then also receives
            // handleErrorCode.
            AnalyticsLogger.logLongMessage("ServerSideAPI::getCallback::" + tag + "::exception=" + e);
            AnalyticsLogger.getInstance().reportError(e);

            if (cb != null) {
                cb.handleErrorCode(new ServerRequestException(AmazonIapUtils.concat2(tag, ": Response throws exception"), e), ServerSideApi.startsWith(tag));
            }
        }
    }

    @Override
    public String toString() {
        // Kind 1 prints the creator map. Kind 3 prints numRequests, which counts the weak set
        // alone and not the list, together with flag as isPaused.
        switch (this.kind) {
            case 1: return ((Map) this.subject).toString();
            case 3: return super.toString() + "{numRequests=" + ((Set) this.subject).size() + ", isPaused=" + this.flag + "}";
            default: return super.toString();
        }
    }

    @Override
    public void onFailure2(String errorJson, JSONObject logInfoObj, Exception exception) {
        // Kind 6 logs the failure JSON only when debug logging is on, then defers to the
        // interface's default onFailure2.
        if (AppConfig.debugLogging) {
            AnalyticsLogger.logLongMessage("VerifyCodeAddOnRepository.fetchAllFromServer response: body=" + logInfoObj);
        }

        ResponseErrorHandler.super.onFailure2(errorJson, logInfoObj, exception);
    }
}
